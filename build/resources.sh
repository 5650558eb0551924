#!/usr/bin/env bash
# Android resources without Gradle: unpacks the AARs that Maven copied to target/aars, puts their
# classes.jar into target/classes, and has Debian's aapt v1 make R and the resource APK from the
# app's res and the AARs' res. Writes the test_config.properties that tells Robolectric where they are.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

res_dirs=()
packages=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -f "$dir/.unpacked" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*'
    # aapt v1 rejects <id name="x"/> in values files.
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
    touch "$dir/.unpacked"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_dirs+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  # androidx.core's R is the project's own (src/main/java/androidx/core/R.java).
  if [ -n "$pkg" ] && [ "$pkg" != "androidx.core" ]; then
    packages+=("$pkg")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I "$FRAMEWORK" \
  -S src/main/res "${res_dirs[@]}" \
  --extra-packages "$extra" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"

root=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$root/$T/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=mirobex.india.com
PROPS
