/*
 * Plain mutable holder for a cache entry: an id, its JSON text and an update date typed as
 * java.sql.Date. Unlike the bean classes, it does not implement Serializable.
 */
package com.selrotia.technology.database;

import java.sql.Date;

public class CacheJsonBean {
	private String cacheId;
	private String jsonContent;
	private Date updateDate;
	public String getCacheId() {
		return cacheId;
	}
	public void setCacheId(String cacheId) {
		this.cacheId = cacheId;
	}
	public String getJsonContent() {
		return jsonContent;
	}
	public void setJsonContent(String jsonContent) {
		this.jsonContent = jsonContent;
	}
	public Date getUpdateDate() {
		return updateDate;
	}
	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}

}
