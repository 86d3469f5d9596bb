#!/usr/bin/env bash
# Android build steps Maven has no plugin for: unpacks the AARs that dependency:copy-dependencies
# put in target/aar (their classes into target/classes, androidx.test's into target/test-classes),
# runs Debian's aapt to make R and the resources apk from src/main/res and the AARs' res, and
# writes the test_config.properties that Robolectric reads.
set -euo pipefail
base=$1
target=$2
aars=$target/aar
framework=/usr/share/android-framework-res/framework-res.apk
extra=android.support.v7.appcompat:android.support.design:android.support.v7.recyclerview:android.support.v7.cardview:android.support.compat:android.support.coordinatorlayout:android.support.mediacompat:android.support.transition:com.rockerhieu.emojicon

mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/assets"
res=(-S "$base/src/main/res")
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$aars/$name
    case $name in
        androidx.test*) out=$target/test-classes ;;
        *) out=$target/classes ;;
    esac
    if [ ! -f "$dir/.unpacked" ]; then
        rm -rf "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then
                unzip -qo "$jar" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]
            fi
        done
        touch "$dir/.unpacked"
    fi
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
done

assets=$base/src/main/assets
[ -d "$assets" ] || assets=$target/assets
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M "$base/src/main/AndroidManifest.xml" "${res[@]}" -A "$assets" \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_"

# The first commit has its own Manifest class; aapt writes one too.
rm -f "$target/generated-sources/r/com/dji/store/Manifest.java"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.dji.store
PROPS
