#!/usr/bin/env bash
# Links the app's and the libraries' resources with Debian's aapt (run by Maven in
# generate-sources, after the AARs are copied into target/aar). It writes the resources apk and
# the test_config.properties that Robolectric reads, an R class for each library package (the
# app's own R.java in src/ keeps its numbers through res/values/public.xml), and puts each AAR's
# classes into target/classes, which is on the compile and test class path.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$PWD/target
rm -rf "$target/aar-res" "$target/aar-unpacked" "$target/generated-sources/aapt"
mkdir -p "$target/aar-res" "$target/aar-unpacked" "$target/generated-sources/aapt" "$target/robolectric" "$target/classes/com/android/tools"

res_args=(-S src/main/res)
packages=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  lib=$target/aar-unpacked/$name
  unzip -q "$aar" -d "$lib"
  [ -f "$lib/classes.jar" ] && unzip -o -q "$lib/classes.jar" -d "$target/classes"
  [ -d "$lib/res" ] && [ -n "$(ls -A "$lib/res")" ] || continue
  cp -r "$lib/res" "$target/aar-res/$name"
  # aapt (version 1) refuses three things in these libraries' res; these text fixes make it link.
  find "$target/aar-res/$name" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
  find "$target/aar-res/$name" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  res_args+=(-S "$target/aar-res/$name")
  packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$lib/AndroidManifest.xml" | head -n 1)")
done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/aapt" -F "$target/robolectric/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
# The app's R is the one in src/main/java.
rm -f "$target/generated-sources/aapt/com/solsator/aion/R.java"

printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' \
  "$target/robolectric/resources.ap_" "$PWD/src/main/AndroidManifest.xml" \
  > "$target/classes/com/android/tools/test_config.properties"
