#!/bin/bash
# Unpacks the support libraries' classes into target/classes and links all resources with aapt.
set -e
cd "$(dirname "$0")/.."
mkdir -p target/classes target/test-classes target/generated-sources/r
res=()
for aar in target/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"; unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
done
for aar in target/test-aar/*.aar; do
  unzip -qo "$aar" classes.jar -d target/test-aar/tmp && unzip -qo target/test-aar/tmp/classes.jar -d target/test-classes
done
aapt package -f -m --auto-add-overlay \
  --extra-packages android.support.v7.appcompat:com.leo.commonadimpl:com.leo.ad:com.leo.platformlib \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_
