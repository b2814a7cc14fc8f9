#!/usr/bin/env bash
# Android build steps that Maven has no plugin for; exec-maven-plugin runs this in generate-sources.
#   usage: android-res.sh <basedir> <build dir> <R package>
#  1. Unpacks every AAR named in target/aar/{main,test}.list (written by maven-dependency-plugin:build-classpath):
#     classes.jar + libs/*.jar -> target/classes (compile/runtime AARs) or target/test-classes (test-only AARs).
#  2. aapt 1 (Debian) compiles src/main/res + each AAR's res/ into target/android/resources.ap_ and writes R.java
#     for the app package and, with the same ids, for every AAR package that has resources (--extra-packages).
#     The same ids also go to the older app R (com.beltelin.panchayatseva.survey.sambala, used by the
#     ButterKnife files) and to the OCR library's R (com.beltelin.aadhaar_ocr).
#  3. Writes com/android/tools/test_config.properties into target/test-classes for Robolectric.
#  4. Generates the ViewBinding classes from the layouts (tools/viewbinding.py).
set -euo pipefail
BASE="$1"; TARGET="$2"; PKG="$3"
OWN_PKGS=(com.beltelin.panchayatseva.survey.sambala com.beltelin.aadhaar_ocr)
rm -rf "$TARGET/generated-sources/viewbinding"
python3 "$BASE/tools/viewbinding.py" "$BASE/src/main/res" "$BASE/src/main/java" \
  "$TARGET/generated-sources/viewbinding" "$PKG.databinding" "$PKG"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # API 29 (Debian android-framework-res)
MANIFEST="$BASE/src/main/AndroidManifest.xml"
SRC_RES="$BASE/src/main/res"; SRC_ASSETS="$BASE/src/main/assets"
OUT="$TARGET/aar"; GEN="$TARGET/generated-sources/aapt"; AND="$TARGET/android"
APK="$AND/resources.ap_"; RES="$AND/res"; ASSETS="$AND/assets"; STAMP="$AND/.stamp"
CONFIG="$TARGET/test-classes/com/android/tools/test_config.properties"

# --- tools: install from Debian when missing (CI runs as root) ---
need=()
command -v aapt >/dev/null || need+=(aapt)
[ -f "$FRAMEWORK" ] || need+=(android-framework-res)
command -v unzip >/dev/null || need+=(unzip)
if [ ${#need[@]} -gt 0 ]; then
  echo "[android-res] apt-get install ${need[*]}"
  SUDO=; [ "$(id -u)" -ne 0 ] && SUDO=sudo
  export DEBIAN_FRONTEND=noninteractive
  $SUDO apt-get install -y -q "${need[@]}" >/dev/null 2>&1 \
    || { $SUDO apt-get update -q >/dev/null && $SUDO apt-get install -y -q "${need[@]}" >/dev/null; }
fi

mapfile -t MAIN < <(tr ':' '\n' < "$OUT/main.list" | sed '/^$/d')
mapfile -t ALL  < <(tr ':' '\n' < "$OUT/test.list" | sed '/^$/d')
is_main() { local a; for a in "${MAIN[@]}"; do [ "$a" = "$1" ] && return 0; done; return 1; }

# --- up to date? (same AAR lists, no input newer than the last run) ---
sig="$(printf '%s\n' "${MAIN[@]}" -- "${ALL[@]}" | md5sum | cut -d' ' -f1)"
old="$(cat "$STAMP" 2>/dev/null || true)"
if [ "$old" = "$sig" ] && [ -f "$APK" ] && [ -f "$CONFIG" ] && [ -f "$TARGET/classes/.aar-classes" ] \
   && [ -z "$(find "$MANIFEST" "$SRC_RES" "$SRC_ASSETS" "$0" -newer "$STAMP" 2>/dev/null | head -1)" ]; then
  echo "[android-res] up to date"; exit 0
fi
if [ "$old" != "$sig" ]; then   # dependencies changed: drop stale library classes (javac then recompiles the app)
  rm -rf "$TARGET/classes" "$TARGET/test-classes"
fi
mkdir -p "$OUT/x" "$TARGET/classes" "$TARGET/test-classes" "$AND"
rm -rf "$GEN" "$RES" "$ASSETS"; mkdir -p "$GEN" "$RES" "$ASSETS"

# aapt 1 rejects some aapt2-only syntax found in AARs (and in res written for AGP); rewrite it:
#   <id name="x"/> -> <item type="id" name="x"/>                     (lifecycle 2.3, savedstate 1.1)
#   format="..." on an android: attr inside declare-styleable -> drop  (constraintlayout 2.0: "already defined")
#   "@id/x" used before the "@+id/x" that declares it -> "@+id/x"      (material 1.4 layouts)
fix_res() {
  [ -d "$1" ] || return 0
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
  find "$1" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
}

# --- app res (copied: aapt 1 knows no res/navigation, so graphs go to res/xml and @navigation/ -> @xml/) ---
[ -d "$SRC_RES" ] && cp -r "$SRC_RES"/. "$RES"/
NAV=()
if [ -d "$RES/navigation" ]; then
  mkdir -p "$RES/xml"
  for f in "$RES"/navigation/*.xml; do NAV+=("$(basename "$f" .xml)"); mv "$f" "$RES/xml/"; done
  rmdir "$RES/navigation"
  find "$RES" -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#@navigation/#@xml/#g'
fi
fix_res "$RES"
[ -d "$SRC_ASSETS" ] && cp -r "$SRC_ASSETS"/. "$ASSETS"/

# --- AARs ---
res_args=(-S "$RES"); pkgs=()
for aar in "${ALL[@]}"; do
  d="$OUT/x/$(basename "$aar" .aar)"
  if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -q -o "$aar" -d "$d"; fix_res "$d/res"; fi
  if is_main "$aar"; then dest="$TARGET/classes"; else dest="$TARGET/test-classes"; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$dest"
  done
  is_main "$aar" || continue                       # test-only AARs (androidx.test:monitor): classes only
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")                        # earlier -S wins: app first, then Maven's order
    p="$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
    [ -n "$p" ] && [ "$p" != "$PKG" ] && pkgs+=("$p")
  fi
  [ -d "$d/assets" ] && cp -rn "$d/assets"/. "$ASSETS"/   # app assets win, then the first AAR
done
touch "$TARGET/classes/.aar-classes"

pkgs+=("${OWN_PKGS[@]}")
extra="$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)"
extra_args=(); [ -n "$extra" ] && extra_args=(--extra-packages "$extra")
echo "[android-res] aapt: app + $((${#res_args[@]} / 2 - 1)) AAR res dirs; R for $PKG + $(printf '%s\n' "${pkgs[@]}" | sort -u | wc -l) library packages"
aapt package -f --auto-add-overlay --no-crunch -m \
  -M "$MANIFEST" -I "$FRAMEWORK" "${res_args[@]}" -A "$ASSETS" \
  -J "$GEN" "${extra_args[@]}" -F "$APK"

# R.navigation.<graph> for code written against AGP: same ids as R.xml.<graph>
if [ ${#NAV[@]} -gt 0 ]; then
  R="$GEN/${PKG//.//}/R.java"
  xml="$(awk '/public static final class xml \{/{f=1;next} f&&/^    \}/{f=0} f' "$R")"
  { sed '$d' "$R"; echo '    public static final class navigation {'
    for n in "${NAV[@]}"; do grep -E "int $n=" <<<"$xml"; done
    echo '    }'; echo '}'; } > "$R.tmp" && mv "$R.tmp" "$R"
fi

# Robolectric reads this from the test class path (the keys AGP writes for unitTests.includeAndroidResources)
mkdir -p "$(dirname "$CONFIG")"
cat > "$CONFIG" <<PROPS
android_resource_apk=$APK
android_merged_manifest=$MANIFEST
android_merged_assets=$ASSETS
android_custom_package=$PKG
PROPS
echo "$sig" > "$STAMP"
