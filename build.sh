#!/bin/sh
# Builds the app and runs its tests under Robolectric.
set -e
npm ci
gradle --no-daemon -q libs
B=build; C=node_modules/@capacitor/android/capacitor/src/main; CP=$(ls $B/libs/*.jar | tr '\n' :); R=; P=com.getcapacitor.android
rm -rf $B/aar $B/gen $B/classes; mkdir -p $B/aar $B/gen $B/classes/com/android/tools
for a in $B/libs/*.aar; do
  d=$B/aar/$(basename $a .aar); unzip -q $a -d $d; CP=$CP$d/classes.jar:
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
for r in $B/aar/*/res $C/res src/main/res; do i=$((i+1)); aapt2 compile --dir $r -o $B/aar/$i.zip; R="$R -R $B/aar/$i.zip"; done
awk '/class [a-z]/{t=$5} /int /{if(t=="style")gsub("_",".",$4); sub(";","",$6); print "com.peldatro.app:" t "/" $4 " = " $6}' src/main/java/com/peldatro/app/R.java > $B/ids
aapt2 link -I $B/libs/android-all-*.jar --manifest src/main/AndroidManifest.xml -A src/main/assets -A $C/assets --auto-add-overlay \
  --min-sdk-version 22 --target-sdk-version 30 $R --extra-packages $P --stable-ids $B/ids --java $B/gen -o $B/app.ap_
rm $B/gen/com/peldatro/app/R.java
javac -d $B/classes -cp $CP $(find src/main/java src/test/java $C/java $B/gen -name '*.java')
echo android_resource_apk=$PWD/$B/app.ap_ > $B/classes/com/android/tools/test_config.properties
java -cp $B/classes:$CP org.junit.runner.JUnitCore com.peldatro.app.MainActivityTest
