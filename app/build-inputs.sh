#!/usr/bin/env bash
# Writes what the app's compile and tests read, from the first commit's tree as it stands:
#  - kotlin-sources.txt / java-sources.txt: every source of src/main/java less ../leftout.txt;
#  - R.java (Debian's aapt over src/main/res and the AARs' res) and resources.ap_;
#  - BuildConfig.java;
#  - com/android/tools/test_config.properties, Robolectric's pointer to the manifest and resources.
set -euo pipefail
target=$1
app=$(cd "$(dirname "$0")" && pwd)
root=$(dirname "$app")
gen="$target/generated-sources/r"
aars="$root/android-libs/target/aar"
mkdir -p "$gen" "$target/test-classes/com/android/tools"

res=(-S "$root/src/main/res")
pkgs=()
for dir in "$aars"/*/; do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ -d "$dir/res" ] && pkgs+=("$pkg")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.ap_" "${res[@]}" --extra-packages "$extra"

mkdir -p "$target/generated-sources/kotlin/com/guudjob/qpeople"
cat > "$target/generated-sources/kotlin/com/guudjob/qpeople/BuildConfig.kt" <<KOTLIN
package com.guudjob.qpeople

object BuildConfig {
  const val DEBUG = false
  const val APPLICATION_ID = "com.guudjob.qpeople"
  const val BUILD_TYPE = "release"
}
KOTLIN

python3 "$app/source-lists.py" "$root" "$target"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.guudjob.qpeople
PROPS
