#!/usr/bin/env bash
# AARs (copied to target/aar by Maven): their classes go into target/classes, their res and ours are
# compiled by aapt into the R sources and the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=${1:-target}
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
# This aapt has no navigation type: the graphs go in as xml, and R.navigation names their ids.
rm -rf "$t/res" && cp -r src/main/res "$t/res" && mkdir -p "$t/res/xml"
graphs=$(ls src/main/res/navigation)
mv "$t"/res/navigation/*.xml "$t/res/xml/" && rmdir "$t/res/navigation"
grep -rlZ '@navigation/' "$t/res" | xargs -0r sed -i 's|@navigation/|@xml/|g'
res=(-S "$t/res")
pkgs=()
for a in "$t"/aar/*.aar; do
    d="${a%.aar}/"
    if [ ! -d "$d" ]; then
        unzip -qo "$a" -d "$d"
        # This aapt reads ids only in their <item type="id"> form.
        grep -rlZ '<id name=' "$d" --include='*.xml' | xargs -0r sed -i 's/<id name=/<item type="id" name=/' || true
    fi
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$t/classes"; fi
    if [ -d "$d/res" ]; then
        res+=(-S "${d}res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml "${res[@]}" --auto-add-overlay \
    --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_"
r="$t/generated-sources/r/com/welvonix/R.java"
nav=$(for f in $graphs; do n=$(basename "$f" .xml); sed -n "/class xml {/,/}/s/.* int $n=\(0x[0-9a-f]*\);/public static final int $n=\1;/p" "$r"; done)
sed -i '$d' "$r" && printf 'public static final class navigation {\n%s\n}\n}\n' "$nav" >> "$r"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(realpath "$t/resources.ap_")
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.welvonix
PROPS
