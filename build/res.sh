#!/bin/bash
# Puts the AARs' classes on the class path and links the app's and the AARs' resources into R and resources.ap_
set -e
T=${1:-target}; FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/flat $T/generated-sources/r; mkdir -p $T/flat $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
pk=""
for a in $T/aar/*.aar; do
  n=$(basename $a .aar); d=$T/aar/$n; rm -rf $d; mkdir -p $d; unzip -qo $a -d $d
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo $d/classes.jar)
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then
    find $d/res -maxdepth 1 -type d -regex '.*-v3[1-9].*' -exec rm -rf {} +
    grep -rl 'android:lStar' $d/res | xargs -r sed -i '/android:lStar/d'
    aapt2 compile --dir $d/res -o $T/flat/$n.zip
    pk="$pk:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
  fi
done
aapt2 compile --dir src/main/res -o $T/flat/app.zip
aapt2 link -o $T/resources.ap_ -I $FW --manifest src/main/AndroidManifest.xml --java $T/generated-sources/r --auto-add-overlay \
  $(for f in $T/flat/*.zip; do [ $f = $T/flat/app.zip ] || echo -R $f; done) $T/flat/app.zip --extra-packages ${pk#:}
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=iptvro.streambox
P
