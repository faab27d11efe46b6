#!/usr/bin/env bash
# Makes what javac and Robolectric need from the Android parts of the build:
# the AARs' classes, R for the app and every library package, the resource apk
# (with the assets and the database made from src/main/sql), and Robolectric's test config.
set -euo pipefail
FRAMEWORK_RES="$1"
T=target
rm -rf "$T/aar" "$T/r" "$T/assets"
mkdir -p "$T/aar" "$T/r" "$T/classes" "$T/test-classes/com/android/tools" "$T/assets/databases"

RES_ARGS=()
PACKAGES=()
for aar in "$T"/aars/*.aar; do
    dir="$T/aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$T/classes"; fi
    done
    if [ -d "$dir/res" ]; then
        # aapt 1 reads ids only as <item type="id">
        { grep -rl "<id name=" "$dir/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
        RES_ARGS+=(-S "$dir/res")
    fi
    PACKAGES+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
done
rm -rf "$T/classes/META-INF"

cp -r src/main/assets/. "$T/assets/"
sqlite3 "$T/assets/databases/workoutnewdb" < src/main/sql/workoutnewdb.sql

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" \
    -S src/main/res "${RES_ARGS[@]}" -A "$T/assets" \
    -J "$T/r" -F "$T/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${PACKAGES[*]}")"
javac -nowarn -d "$T/classes" $(find "$T/r" -name R.java)

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.Telsalix.exercises
PROPS
