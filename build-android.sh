#!/usr/bin/env bash
# Joins the AARs into the Maven build and makes R with Debian's aapt (run by Maven in generate-sources).
# target/aar-main.txt and target/aar-test.txt come from maven-dependency-plugin:build-classpath.
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/test-classes $T/aars $T/generated-sources/r
RES=() PKGS=()
unpack() { # $1 = aar list, $2 = class folder
  local aar name dir
  for aar in $(tr ':' ' ' < "$1"); do
    name=$(basename "$aar" .aar); dir=$T/aars/$name
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
      [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2" -x 'META-INF/*'
      for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*'; done
      if [ -d "$dir/res" ]; then # forms aapt v1 does not read
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
        find "$dir/res" -name '*.xml' -path '*layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
      fi
    fi
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && RES+=(-S "$dir/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  done
}
unpack $T/aar-main.txt $T/classes
main_pkgs=("${PKGS[@]}")
# test-only AARs (androidx.test): their classes go to test-classes
sort -u <(tr ':' '\n' < $T/aar-main.txt) > $T/aar-main.sorted
for aar in $(tr ':' '\n' < $T/aar-test.txt | sort -u | comm -13 $T/aar-main.sorted -); do echo -n "$aar:"; done > $T/aar-testonly.txt
RES_MAIN=("${RES[@]}"); RES=()
unpack $T/aar-testonly.txt $T/test-classes
EXTRA=$(printf '%s\n' "${main_pkgs[@]}" | grep -v '^$' | sort -u | paste -sd:)
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
[ -d $T/assets ] && ASSETS+=(-A $T/assets) # pdf.js, unpacked by Maven (pom.xml)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES_MAIN[@]}" "${ASSETS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$EXTRA" -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.valsavia.musician
EOF
