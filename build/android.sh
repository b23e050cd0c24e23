#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the support AARs (their classes go on the class paths)
# and has Debian's aapt make R and target/resources.ap_ from the app's res, assets and the AARs' res.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
stamp=$t/android.stamp
if [ -f "$stamp" ] && [ -d $t/generated-sources/r ] && [ -d $t/classes/android ] &&
   [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml $t/aar -newer "$stamp" -print -quit)" ]; then
  exit 0
fi
unpack() { # $1 aar, $2 class output dir
  local d=$t/aar/x/$(basename "$1" .aar)
  [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$1" -d "$d"; }
  mkdir -p "$2"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -qo "$j" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; }
  done
  return 0
}
res=() pkgs=()
for a in $t/aar/main/*.aar; do
  unpack "$a" $t/classes
  d=$t/aar/x/$(basename "$a" .aar)
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
for a in $t/aar/test/*.aar; do
  [ -f "$t/aar/main/$(basename "$a")" ] || unpack "$a" $t/test-classes
done
mkdir -p $t/generated-sources/r
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$extra"
touch "$stamp"
