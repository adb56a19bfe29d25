#!/usr/bin/env bash
# Build step run by maven-antrun-plugin (generate-sources), from the project's root.
#   $1: the app's AARs (space separated)   $2: the test-scope AARs
# Unzips each AAR, puts its classes into target/classes (test AARs: target/test-classes), lets
# Debian's aapt 1 build R and the resource table from src/main/res and the AARs' res, and writes
# the test_config.properties through which Robolectric finds the manifest and resources.
set -euo pipefail
out=target
rm -rf "$out/aars" "$out/generated-sources/r"
mkdir -p "$out/aars" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"

res_dirs=()
packages=()
unpack() { # aar, classes folder
    local dir="$out/aars/$(basename "$1" .aar)"
    unzip -qo "$1" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$2"; done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt 1 does not read three forms that newer AAR resources use.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
            -e 's/<id name=/<item type="id" name=/g' \
            -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
            -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' {} +
        find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
        res_dirs+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
    return 0
}
for aar in $1; do unpack "$aar" "$out/classes"; done
for aar in ${2:-}; do unpack "$aar" "$out/test-classes"; done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res_dirs[@]}" \
    -J "$out/generated-sources/r" \
    -F "$out/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

root=$(pwd)
cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$out/resources.ap_
android_custom_package=com.galdania.learnacode
EOF
