#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of every AAR on the class path,
# links the app's and the AARs' resources with Debian's aapt2 into target/resources.ap_ with the
# R classes, and tells Robolectric where the manifest and the resources are.
set -euo pipefail
framework_res=$1
root=$(cd "$(dirname "$0")/.." && pwd)
target=$root/target
aars=$target/aars
work=$target/aapt
classes=$target/classes
gen=$target/generated-sources/r
mkdir -p "$work/unpacked" "$work/compiled" "$classes" "$gen"

# packages whose R the app's own code imports
packages=(com.client.ytkorean.library_base com.client.ytkorean.user_welfare
          com.ytejapanese.client.module_experience com.umeng.umzid)
libs=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$work/unpacked/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || true
    done
    touch "$dir/.done"
  fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    zip=$work/compiled/$name.zip
    [ -f "$zip" ] || aapt2 compile --dir "$dir/res" -o "$zip"
    libs+=(-R "$zip")
  fi
done
mkdir -p "$root/src/main/res"
rm -f "$work/app.zip"
aapt2 compile --dir "$root/src/main/res" -o "$work/app.zip"
extra=$(printf '%s\n' "${packages[@]}" | grep -vx 'com.raltavio.client' | sort -u | paste -sd:)
rm -rf "$gen"; mkdir -p "$gen"
aapt2 link --auto-add-overlay --no-version-vectors \
  --manifest "$root/src/main/AndroidManifest.xml" -I "$framework_res" \
  "${libs[@]}" "$work/app.zip" \
  --java "$gen" --extra-packages "$extra" -o "$target/resources.ap_"

mkdir -p "$classes/com/android/tools"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.raltavio.client
PROPS
