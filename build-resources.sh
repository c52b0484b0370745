#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/, puts their classes where javac and the tests
# see them, and has Debian's aapt build R and the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
target=$PWD/target
work=$target/aar-unpacked
rm -rf "$work" && mkdir -p "$work" "$target/classes" "$target/test-classes" "$target/generated-sources/aapt"

res_args=()
packages=()
unpack() { # $1 = aar folder, $2 = where its classes go
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$work/$(basename "$aar" .aar)
        [ -d "$dir" ] && continue
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -e "$jar" ]; then unzip -qo "$jar" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; fi
        done
        if [ "$2" = "$target/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            # aapt v1 does not know the <id name="x"/> shorthand.
            find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
            res_args+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
}
unpack "$target/aars" "$target/classes"
unpack "$target/aars-test" "$target/test-classes"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/aapt" -F "$target/resources.ap_" \
    --extra-packages "$extra"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=soltetec.mobileun.coverface
EOF
