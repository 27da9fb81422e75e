#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AndroidX AARs that Maven copied to target/aar,
# puts their classes on the class paths, and runs aapt over the app's resources and theirs,
# which writes R and target/resources.ap_ for Robolectric.
set -euo pipefail
framework_res="$1"
t=target
rm -rf "$t/aar/x" "$t/generated-sources/r"
mkdir -p "$t/aar/x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res_args=()
packages=()
for aar in "$t"/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aar/x/$name"
  unzip -qo "$aar" -d "$dir"
  # Main AARs go to the app's classes; test-only ones (androidx.test) to the test classes.
  if [ -f "$t/aar/main/$name.aar" ]; then out="$t/classes"; else out="$t/test-classes"; fi
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*'
  if [ "$out" = "$t/classes" ] && [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I "$framework_res" -J "$t/generated-sources/r" --extra-packages "$extra" \
  -F "$t/resources.ap_"
base=$(pwd)
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$t/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.syroza.mathgame.braintraining
PROPS
