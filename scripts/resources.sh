#!/usr/bin/env bash
# Build step called by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin fetched,
# puts their classes where javac and the tests find them, links the app's and the libraries' resources
# with Debian's aapt2 into target/app.ap_ and R.java, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
AAPT2=/usr/lib/android-sdk/build-tools/debian/aapt2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/flat" "$T/generated-sources/r"
packages=()
libs=()
for aar in "$T"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        dest=$T/classes
        case $name in monitor-*) dest=$T/test-classes ;; esac
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d "$dest"
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            "$AAPT2" compile --dir "$dir/res" -o "$T/flat/$name.zip"
        fi
        touch "$dir/.done"
    fi
    [ -f "$T/flat/$name.zip" ] && libs+=(-R "$T/flat/$name.zip")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    packages+=("$pkg")
done
rm -f "$T/flat/app.zip"
"$AAPT2" compile --dir src/main/res -o "$T/flat/app.zip"
extra=$(IFS=:; echo "${packages[*]}")
"$AAPT2" link -o "$T/app.ap_" -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml \
    "${libs[@]}" "$T/flat/app.zip" -A src/main/assets --auto-add-overlay --java "$T/generated-sources/r" --extra-packages "$extra"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.fenreto.fridgex
PROPS
