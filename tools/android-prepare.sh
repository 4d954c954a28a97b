#!/usr/bin/env bash
# Run by the build (generate-sources): puts the classes of the support AARs on the class path,
# takes CirclePageIndicator from the viewpagerindicator apklib, and makes R and the resource
# package with Debian's aapt (apt-get install aapt android-framework-res).
set -euo pipefail
libs=target/android-libs
out=target/android-unpacked
rm -rf "$out" target/generated-sources/r target/generated-sources/viewpagerindicator
mkdir -p "$out" target/classes target/test-classes target/generated-sources/r \
  target/generated-sources/viewpagerindicator/com/viewpagerindicator
for aar in "$libs"/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$out/$name"
  case "$name" in
    monitor|espresso-idling-resource) dest=target/test-classes ;;
    *) dest=target/classes ;;
  esac
  unzip -qo "$out/$name/classes.jar" -d "$dest"
done
unzip -qo "$libs/library.apklib" -d "$out/viewpagerindicator"
cp "$out"/viewpagerindicator/src/com/viewpagerindicator/{CirclePageIndicator,PageIndicator}.java \
  target/generated-sources/viewpagerindicator/com/viewpagerindicator/
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
  -S "$out/appcompat-v7/res" -S "$out/viewpagerindicator/res" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages android.support.v7.appcompat:com.viewpagerindicator -F target/kanalahaber.ap_
