#!/usr/bin/env bash
# Run by the build: unpacks the AARs that Maven copied to target/aars, puts their classes on the
# class paths, and has Debian's aapt make the R classes and the resource package that Robolectric
# loads (through test_config.properties).
set -e
out=target
mkdir -p $out/generated-sources/r $out/classes $out/test-classes/com/android/tools
res=()
for f in $out/aars/*.aar; do
  d=${f%.aar}
  [ -d $d ] || unzip -qo $f -d $d
  case $d in */monitor|*/espresso-idling-resource) dest=$out/test-classes;; *) dest=$out/classes;; esac
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -x 'META-INF/*' -d $dest
  [ -d $d/res ] && res+=(-S $d/res)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.cardview:androidx.coordinatorlayout:androidx.core:androidx.recyclerview:androidx.transition:androidx.viewpager2:com.google.android.material \
  -I /usr/share/android-framework-res/framework-res.apk -J $out/generated-sources/r -F $out/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.sms.virtualnumber\n' \
  "$PWD/$out/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $out/test-classes/com/android/tools/test_config.properties
