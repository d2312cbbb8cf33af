#!/bin/bash
# Compiles the app's and the libraries' resources with aapt (R for every package),
# and lays the libraries' classes beside the app's.
set -e
T=${1:-$PWD/target}
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES=(-S src/main/res); PKGS=()
for a in $T/aar/*.aar; do
  d=${a%.aar}; mkdir -p $d; unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes -x 'META-INF/*'
  # aapt reads an id only as <item type="id">
  [ -d $d/res ] && RES+=(-S $d/res) && find $d/res -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
  PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/app.ap_ \
  --extra-packages $(IFS=:; echo "${PKGS[*]}")
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$T/app.ap_
android_custom_package=ralrevel.slowmotionvideomakerfast
P
