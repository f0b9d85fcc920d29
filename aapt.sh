#!/usr/bin/env bash
# Packages src/main/res and src/main/assets into <target>/resources.ap_ with Debian's aapt.
# Every resource keeps the id that the committed R.java gives it: a copy of res gets a
# values/public.xml written from R.java (ids are always declared; other entries only where the
# resource exists).
set -euo pipefail
cd "$(dirname "$0")"
out=${1:-target}
res=$out/res
rm -rf "$res" && mkdir -p "$out" && cp -r src/main/res "$res"
mkdir -p "$res/values"

exists() { # type name
  case $1 in
    id) return 0 ;;
    anim|drawable|layout|menu|xml|raw|mipmap) compgen -G "$res/$1*/$2.*" >/dev/null ;;
    color) compgen -G "$res/color*/$2.xml" >/dev/null || grep -qs "<color name=\"$2\"" "$res"/values*/*.xml ;;
    *) grep -qs "<$1 name=\"$2\"" "$res"/values*/*.xml ;;
  esac
}

{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  awk '/public static final class/ {t=$5} t!="styleable" && /public static final int [A-Za-z_0-9]+=0x/ {
         sub(/.*int /,""); sub(/;.*/,""); split($0,a,"="); print t, a[1], a[2] }' \
      src/main/java/com/selrotia/technology/R.java |
  while read -r type name id; do
    exists "$type" "$name" || continue
    [ "$type" = id ] && echo "  <item type=\"id\" name=\"$name\"/>"
    echo "  <public type=\"$type\" name=\"$name\" id=\"$id\"/>"
  done
  echo '</resources>'
} > "$res/values/public.xml"

mkdir -p src/main/assets
aapt package -f -M src/main/AndroidManifest.xml -S "$res" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_"
