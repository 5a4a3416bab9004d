#!/usr/bin/env bash
# Android build step that Maven has no plugin for: unpacks the AARs that dependency:list names
# (classes into target/classes, or target/test-classes for test scope; res/ to aapt), links the
# resources with Debian's aapt into target/resources.ap_ with R.java for the app and each library
# that has resources, and writes Robolectric's test_config.properties.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
app=com.ZalviTro.imagetotext.all_language_camera_translator
gen=$target/generated-sources/aapt
rm -rf "$target/aars" "$gen"
mkdir -p "$target/aars" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

res=(-S "$base/src/main/res")
packages=()
while read -r scope aar; do
    dir=$target/aars/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    if [ "$scope" = test ]; then out=$target/test-classes; else out=$target/classes; fi
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
    [ "$scope" = test ] && continue
    if [ -d "$dir/res" ]; then
        # aapt v1 does not know the <id name="x"/> tag of newer AARs.
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
        res+=(-S "$dir/res")
    fi
    package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
    # These keep the R classes that src/main/java holds.
    case $package in androidx.cardview|androidx.lifecycle.runtime|androidx.lifecycle.process) continue ;; esac
    [ -s "$dir/R.txt" ] && packages+=("$package")
done < <(sed -n 's/^ *[^ :]*:[^ :]*:aar:[^ :]*:\([a-z]*\):\([^ ]*\).*/\1 \2/p' "$target/dependencies.txt")

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$target/resources.ap_" \
    --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$app
PROPS
