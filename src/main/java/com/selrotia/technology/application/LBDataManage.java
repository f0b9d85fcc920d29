/*
 * Holds one object or list per kind of data so that screens can pass data to one another. One
 * screen calls a setter and a later screen reads the matching getter through the single shared
 * instance. Nothing here clears or copies values, so each slot keeps the last reference stored in
 * it. Every getter returns null until its setter runs, except listBrandDtos, which starts as an
 * empty list, and sortList, which LBApp fills in its onCreate.
 */
package com.selrotia.technology.application;

import com.selrotia.technology.bean.AppointmentBean;
import com.selrotia.technology.bean.CarDetailBean;
import com.selrotia.technology.bean.CarStoreAppointServeBean;
import com.selrotia.technology.bean.CarStoreBean;
import com.selrotia.technology.bean.CarStoreDetailBean;
import com.selrotia.technology.bean.CityBean;
import com.selrotia.technology.bean.CommentListBean;
import com.selrotia.technology.bean.HomeKvPublictyBean;
import com.selrotia.technology.bean.NewsInfoBean;
import com.selrotia.technology.bean.OldCarBean;
import com.selrotia.technology.bean.SellCarResponeBean;
import com.selrotia.technology.bean.SellCountBeab;
import com.selrotia.technology.bean.ShangJiaBean;
import com.selrotia.technology.bean.UnfinishedServiceBean;
import com.selrotia.technology.bean.UserInforBean;
import com.selrotia.technology.bean.UserShopCommentBean;
import com.selrotia.technology.bean.carbrands.ListBrandDtosBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于两个Activity之间传递对象
 *
 */
public class LBDataManage {
	/**
	 * Created on the first call to getInstance.
	 */
	private static LBDataManage instance = null;
	private String code;
	private UserInforBean userinforbean;
	/**
	 * This slot has the same type as oldCarBean but is stored separately, so setting one leaves
	 * the other unchanged.
	 */
	private OldCarBean collectListBean;
    private NewsInfoBean newsinfobean;
    private AppointmentBean mappointment;
    private CarStoreAppointServeBean carStoreAppointServeBean;
    /**
     * mappointment, mservice and finishedappointment are three independent slots of the same type.
     */
    private AppointmentBean mservice;
	//商家已完成的服务
	private AppointmentBean finishedappointment;
    private ShangJiaBean mshangjiabean;
	private List<String> serveTypeList;
	/**
	 * munfinishedservicebean and mfinishedservicebean are separate slots of one type, so a caller
	 * must pick the matching getter.
	 */
	private UnfinishedServiceBean munfinishedservicebean;
	private UnfinishedServiceBean mfinishedservicebean;
	public UnfinishedServiceBean getMfinishedservicebean() {
		return mfinishedservicebean;
	}

	public void setMfinishedservicebean(UnfinishedServiceBean mfinishedservicebean) {
		this.mfinishedservicebean = mfinishedservicebean;
	}

	public UnfinishedServiceBean getMunfinishedservicebean() {
		return munfinishedservicebean;
	}

	public void setMunfinishedservicebean(UnfinishedServiceBean munfinishedservicebean) {
		this.munfinishedservicebean = munfinishedservicebean;
	}

    public ShangJiaBean getMshangjiabean() {
        return mshangjiabean;
    }

    public void setMshangjiabean(ShangJiaBean mshangjiabean) {
        this.mshangjiabean = mshangjiabean;
    }

    public AppointmentBean getFinishedappointment() {
        return finishedappointment;
    }

    public void setFinishedappointment(AppointmentBean finishedappointment) {
        this.finishedappointment = finishedappointment;
    }

    public AppointmentBean getMservice() {
        return mservice;
    }

    public void setMservice(AppointmentBean mservice) {
        this.mservice = mservice;
    }

    public CarStoreAppointServeBean getCarStoreAppointServeBean() {
        return carStoreAppointServeBean;
    }

    public void setCarStoreAppointServeBean(CarStoreAppointServeBean carStoreAppointServeBean) {
        this.carStoreAppointServeBean = carStoreAppointServeBean;
    }

    public AppointmentBean getMappointment() {
        return mappointment;
    }

    public void setMappointment(AppointmentBean mappointment) {
        this.mappointment = mappointment;
    }

    public NewsInfoBean getNewsinfobean() {
        return newsinfobean;
    }

    public void setNewsinfobean(NewsInfoBean newsinfobean) {
        this.newsinfobean = newsinfobean;
    }

    public OldCarBean getCollectListBean() {
		return collectListBean;
	}

	public void setCollectListBean(OldCarBean collectListBean) {
		this.collectListBean = collectListBean;
	}

	public UserInforBean getUserinforbean() {
		return userinforbean;
	}

	public void setUserinforbean(UserInforBean userinforbean) {
		this.userinforbean = userinforbean;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public HomeKvPublictyBean getHomeKvPublictyBean() {
		return homeKvPublictyBean;
	}

	public void setHomeKvPublictyBean(HomeKvPublictyBean homeKvPublictyBean) {
		this.homeKvPublictyBean = homeKvPublictyBean;
	}

	private HomeKvPublictyBean homeKvPublictyBean;

    public OldCarBean getOldCarBean() {
        return oldCarBean;
    }

    public void setOldCarBean(OldCarBean oldCarBean) {
        this.oldCarBean = oldCarBean;
    }

    private OldCarBean oldCarBean;
	public CarDetailBean getCarDetailBean() {
		return carDetailBean;
	}

	public void setCarDetailBean(CarDetailBean carDetailBean) {
		this.carDetailBean = carDetailBean;
	}

	/**
     * 车详情中的bean
     */
    
	private CarDetailBean carDetailBean;
	private SellCarResponeBean sellCarResponeBean;

	public SellCarResponeBean getSellCarResponeBean() {
		return sellCarResponeBean;
	}

	public void setSellCarResponeBean(SellCarResponeBean sellCarResponeBean) {
		this.sellCarResponeBean = sellCarResponeBean;
	}

	public List<ListBrandDtosBean> getListBrandDtos() {
		return listBrandDtos;
	}

	/**
	 * Replaces the list reference outright. Passing null makes the getter return null instead of
	 * the initial empty list.
	 */
	public void setListBrandDtos(List<ListBrandDtosBean> listBrandDtos) {
		this.listBrandDtos = listBrandDtos;
	}

	/**
     * 获得品牌车系车型列表
     */
    private List<ListBrandDtosBean> listBrandDtos = new ArrayList<ListBrandDtosBean>();
	
	private SellCountBeab sellCountBeab;

	public SellCountBeab getSellCountBeab() {
		return sellCountBeab;
	}

	public void setSellCountBeab(SellCountBeab sellCountBeab) {
		this.sellCountBeab = sellCountBeab;
	}

	/**
	 * The field has the same name as its type. In expressions Java resolves the name to the field,
	 * so the getter and setter below read and write this slot.
	 */
	private CarStoreBean CarStoreBean;
	
	
  public CarStoreBean getCarStoreBean() {
		return CarStoreBean;
	}

	public void setCarStoreBean(CarStoreBean carStoreBean) {
		CarStoreBean = carStoreBean;
	}

private CarStoreDetailBean carStoreDetailBean;
  
  
	public CarStoreDetailBean getCarStoreDetailBean() {
	return carStoreDetailBean;
}

public void setCarStoreDetailBean(CarStoreDetailBean carStoreDetailBean) {
	this.carStoreDetailBean = carStoreDetailBean;
}

	private CityBean cityBean;

	public CityBean getCityBean() {
		return cityBean;
	}

	public void setCityBean(CityBean cityBean) {
		this.cityBean = cityBean;
	}public List<String> getSortList() {
			return sortList;
		}

		public void setSortList(List<String> sortList) {
			this.sortList = sortList;
		}

		private List<String> sortList;

		/**
		 * Creates the holder on the first call and returns that same object on every later call.
		 */
		public static LBDataManage getInstance() {

			if (instance == null) {

				instance = new LBDataManage();
			}
			return instance;
		}

		/**
		 * Stays null until some screen calls setServeTypeList.
		 */
		public List<String> getServeTypeList() {
			return serveTypeList;
		}

		public void setServeTypeList(List<String> serveTypeList) {
			this.serveTypeList = serveTypeList;
		}

		/**
		 * Returns whatever the last setCommentListBean stored, or null if it was never called.
		 */
		public CommentListBean getCommentListBean() {
			return commentListBean;
		}

		public void setCommentListBean(CommentListBean commentListBean) {
			this.commentListBean = commentListBean;
		}

		private CommentListBean commentListBean;

	/**
	 * Returns whatever the last setUserShopCommentBean stored, or null if it was never called.
	 */
	public UserShopCommentBean getUserShopCommentBean() {
		return userShopCommentBean;
	}

	public void setUserShopCommentBean(UserShopCommentBean userShopCommentBean) {
		this.userShopCommentBean = userShopCommentBean;
	}

	private UserShopCommentBean userShopCommentBean;




}
