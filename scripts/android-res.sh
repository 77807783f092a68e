#!/usr/bin/env bash
# Opens the AARs that maven-dependency-plugin copied, puts their classes on the class paths and links
# src/main/res with their res/ through Debian's aapt: R.java for the app and each library, resources.ap_,
# and the test_config.properties that tells Robolectric where the manifest, resources and assets are.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/aar-test-classes $t/generated-sources/r $t/test-classes/com/android/tools
res_args=(); pkgs=()
for aar in $t/aars/*.aar; do
  name=$(basename "$aar" .aar); dir=$t/aars/$name
  out=$t/classes; case $name in androidx.test.*) out=$t/aar-test-classes;; esac
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && (cd "$dir" && jar xf "../$name.aar")
    [ -f "$dir/classes.jar" ] && (cd $out && jar xf "../../$dir/classes.jar" && rm -rf META-INF)
  fi
  if [ $out = $t/classes ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$extra" -F $t/resources.ap_
p=$(pwd)
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$p/src/main/AndroidManifest.xml
android_merged_assets=$p/src/main/assets
android_resource_apk=$p/$t/resources.ap_
android_custom_package=com.by.yuquan.app
PROPS
