#!/usr/bin/env bash
# Unpacks each AAR of target/aar-files, merges its classes into target/classes, and has aapt build
# target/resources.ap_ from the app's res/ and the AARs' res/, with the R classes of the AARs'
# packages. The app's own R is its R.java, whose numbers res/values/public.xml pins.
set -euo pipefail
app=../app/src/main
rm -rf target/aar target/gen && mkdir -p target/aar target/gen target/classes
res=(-S "$app/res")
pkgs=()
for file in target/aar-files/*.aar; do
  aar="$PWD/target/aar/$(basename "$file" .aar)"
  mkdir -p "$aar" && (cd "$aar" && jar xf "$OLDPWD/$file")
  for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
    [ -f "$jar" ] && (cd target/classes && jar xf "$jar")
  done
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  if [ -s "$aar/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
done
rm -rf target/classes/META-INF/MANIFEST.MF
aapt package -f -m --auto-add-overlay -M "$app/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/gen -F target/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
rm target/gen/com/quanetor/livetv/aapkiadalatandroidtv/R.java
