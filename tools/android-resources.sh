#!/bin/bash
# Unpacks the Android archives (aar) that maven-dependency-plugin copied to target/aars:
# classes.jar goes to target/classes, res/ to aapt. aapt then makes R for the app, its
# module packages and every aar's own package, and packages the resources apk that
# Robolectric reads (named in com/android/tools/test_config.properties).
set -e
cd "$(dirname "$0")/.."
T=$(realpath --relative-to=. "${1:-target}")
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar-res
RES_ARGS=(-S src/main/res)
PKGS=com.synelio.address:com.synelio.credit:com.synelio.expert_cut:com.synelio.filtrate:com.synelio.goods:com.synelio.image_search:com.synelio.module_second_hand:com.synelio.widget:com.synelio.tencentx5
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar-res/$name
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        python3 -m zipfile -e "$aar" "$dir"
        [ -f "$dir/classes.jar" ] && python3 -m zipfile -e "$dir/classes.jar" $T/classes
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        RES_ARGS+=(-S "$dir/res")
        pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
        PKGS="$PKGS:$pkg"
    fi
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${RES_ARGS[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$PKGS" \
    -J $T/generated-sources/r -F $T/resources.apk
mkdir -p $T/assets
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_merged_assets=$PWD/$T/assets
android_custom_package=com.synelio.app
PROPS
