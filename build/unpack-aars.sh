#!/bin/bash
# Takes each AAR in <target>/aar-files apart: classes.jar and libs/*.jar into <target>/classes (this module's
# output, which the app compiles against), res/ and AndroidManifest.xml into <target>/aar/<name>/ for aapt.
set -e
t=$1; cd "$t"
for f in aar-files/*.aar; do
  n=$(basename "$f" .aar); d=aar/$n
  [ -d "$d" ] && [ "$d" -nt "$f" ] && continue
  rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$f" 'classes.jar' 'libs/*.jar' 'res/*' R.txt AndroidManifest.xml -d "$d" 2>/dev/null || true
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -qq -o "$j" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' -d classes >/dev/null 2>&1 || true; }
  done
  rm -rf "$d"/classes.jar "$d"/libs
  # Debian's aapt (v1) reads neither aapt2's <id> tag nor a format given again for a platform attribute
  [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
done
