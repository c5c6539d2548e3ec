#!/usr/bin/env bash
# Android resources for a Maven build, with Debian's aapt (v1). Called by maven-antrun-plugin
# (phase process-sources) as: aapt.sh BASEDIR TARGETDIR APP_PACKAGE EXTRA_PACKAGES(colon-separated)
#  1. unpacks each AAR that maven-dependency-plugin copied to target/aar/{main,test}/
#  2. patches library res/ that aapt v1 cannot read (aapt2-only syntax)
#  3. a minimal manifest merge (library <activity> elements into the app's manifest), then
#     one aapt run over app + library res: the binary resource apk Robolectric loads,
#     the final symbol table (R.txt) and R.java of the app's own packages
#  4. R classes of the libraries (only their own symbols, final ids) from their R.txt
#  5. com/android/tools/test_config.properties on the test class path, for Robolectric
# Needs: aapt, /usr/share/android-framework-res/framework-res.apk (apt-get install aapt
# android-framework-res), java (JDK 11+); unzip if present (else the JDK's jar).
set -euo pipefail
BASE=$1; TARGET=$2; APP_PKG=$3; EXTRA_PKGS=${4:-}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
OUT=$TARGET/android
RSRC=$TARGET/generated-sources/r
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install -y android-framework-res" >&2; exit 1; }

# 1. unpack AARs (again only when the .aar is newer than its folder)
for aar in "$TARGET"/aar/main/*.aar "$TARGET"/aar/test/*.aar; do
  [ -e "$aar" ] || continue
  dir=${aar%.aar}
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    if command -v unzip >/dev/null; then unzip -q -o "$aar" -d "$dir"; else (cd "$dir" && jar xf "$aar"); fi
    touch "$dir"
    # 2. aapt2-only syntax -> aapt v1 syntax
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<id name="([^"]+)"[[:space:]]*>[^<]*</id>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"[[:space:]]*/>#<attr name="\1"/>#g'
      # aapt v1 wants @+id for an id that the layout names before it declares it
      find "$dir/res" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
    fi
  fi
done

rm -rf "$OUT" "$RSRC"; mkdir -p "$OUT" "$RSRC"

# framework attributes newer than framework-res.apk (API 29), see tools/android-extra/
aapt package -f -x -M "$BASE/tools/android-extra/AndroidManifest.xml" -S "$BASE/tools/android-extra/res" \
  -F "$OUT/android-extra.apk" >/dev/null

# 3. one aapt run: app res first (it wins), then every library's res as an overlay
res_args=(-S "$BASE/src/main/res")
asset_args=()
[ -d "$BASE/src/main/assets" ] && asset_args+=(-A "$BASE/src/main/assets")
lib_r_args=()
lib_manifests=()
for dir in "$TARGET"/aar/main/*/ "$TARGET"/aar/test/*/; do
  [ -f "$dir/AndroidManifest.xml" ] || continue
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  [ -d "$dir/assets" ] && asset_args+=(-A "$dir/assets")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -s "$dir/R.txt" ] && lib_r_args+=("$pkg=$dir/R.txt")
  lib_manifests+=("$dir/AndroidManifest.xml")
done
java "$BASE/tools/ManifestMerge.java" "$BASE/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml" "$APP_PKG" "${lib_manifests[@]}"
extra=()
[ -n "$EXTRA_PKGS" ] && extra=(--extra-packages "$EXTRA_PKGS")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$OUT/AndroidManifest.xml" "${res_args[@]}" "${asset_args[@]}" \
  -I "$FW" -I "$OUT/android-extra.apk" \
  -J "$RSRC" "${extra[@]}" --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_" 2> >(grep -v -e 'ResTable_typeSpec entry count inconsistent' -e 'is beyond type entryCount' >&2)

# 4. library R classes
java "$BASE/tools/LibraryR.java" "$OUT/R.txt" "$RSRC" "${lib_r_args[@]}"

# 5. Robolectric's build-system configuration (binary resources)
mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$OUT/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "aapt: $(( ${#res_args[@]} / 2 )) res folders, $(find "$RSRC" -name R.java | wc -l) R classes, $OUT/resources.ap_"
