#!/usr/bin/env bash
# Unpacks the AARs, builds R and the resource package with Debian's aapt, stages the sources
# (src/main/java and stubs/, with R beside them) and writes Robolectric's test_config.properties.
# Called by exec-maven-plugin at generate-sources.
set -euo pipefail
T=target
rm -rf $T/aar $T/staged
mkdir -p $T/aar $T/classes $T/staged $T/test-classes/com/android/tools
res=(); pkgs=()
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename $f .aar); unzip -q -o $f -d $d
  if [ -f $d/classes.jar ]; then
    unzip -q -o $d/classes.jar -d $T/classes -x 'META-INF/*' 2>/dev/null || true
    unzip -q -o $d/classes.jar 'META-INF/*.kotlin_module' -d $T/classes 2>/dev/null || true
  fi
  if [ -d $d/res ]; then
    find $d/res -path '*/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e 's/<attr format="[a-z|]*" name="android:/<attr name="android:/g' {} +
    find $d/res -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res+=(-S $d/res); pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
  fi
done
# The country picker stand-in (stubs/) reads its placeholder flag from an R of its own package.
pkgs+=(com.mukesh.countrypicker)
cp -r src/main/java/. $T/staged/
cp -r stubs/. $T/staged/
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $T/staged -F $T/resources.ap_
B=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$B/$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=com.syrevel.funarty
PROPS
