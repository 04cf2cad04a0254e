#!/bin/bash
# Makes R.java and the resource apk with Debian's aapt, for the app's R packages and every library's, and writes
# Robolectric's test_config.properties. Usage: aapt.sh <project root> <unpacked AARs dir> <target dir>
set -e
root=$(cd "$1" && pwd); aars=$2; out=$3
fw=/usr/share/android-framework-res/framework-res.apk
# the R packages the code imports; the tree holds its own R for com.dalsaria.dbskin.dark, com.dalsaria.dbmusic.skin.base
# and com.zenderex.logupdate.logload, so none is made for those
app=com.dalsaria.dbmusic:com.dalsaria.dbmusic.ktv:com.dalsaria.dbmusic.business.ui:com.zaltatro.ultimatetv:com.dalsaria.background:com.dalsaria.update:com.dalsaria.dbmusic.player.service:com.dalsaria.asynclayoutinflater
res=()
for d in "$aars"/*/; do [ -d "$d/res" ] && res+=(-S "$d/res"); done
rm -rf "$out/generated-sources/r" "$out/generated-sources/rlib"; mkdir -p "$out/generated-sources/r" "$out/generated-sources/rlib" "$out/rtxt"
assets=(); [ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" \
  "${assets[@]}" -I "$fw" -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$app" --output-text-symbols "$out/rtxt"
# each library's own R class, with just the names of its R.txt and the values of this app's table
for d in "$aars"/*/; do
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1)
  [ -n "$p" ] && [ -s "$d/R.txt" ] || continue
  mkdir -p "$out/generated-sources/rlib/${p//.//}"
  awk -v pkg="$p" 'FNR==NR { want[$2" "$3]=1; next }
    ($2" "$3) in want { v=$4; for (i=5;i<=NF;i++) v=v" "$i; gsub(/[{}]/,"",v); t[$2]=t[$2] "    public static " ($1=="int[]" ? "int[] " $3 " = {" v "};" : "int " $3 " = " v ";") "\n" }
    END { printf "package %s;\npublic final class R {\n", pkg; for (k in t) printf "  public static final class %s {\n%s  }\n", k, t[k]; print "}" }' \
    "$d/R.txt" "$out/rtxt/R.txt" > "$out/generated-sources/rlib/${p//.//}/R.java"
done
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.dalsaria.dbchangchang
P
