#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml):
#  1. links the source files that sources.list names into target/sources;
#  2. unpacks the AARs that Maven copied to target/aars, explodes their jars into target/classes;
#  3. runs Debian's aapt over the app's and the AARs' resources: R classes (compiled here) and the
#     resource APK;
#  4. writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. Sources
rm -rf "$T/sources"; mkdir -p "$T/sources"
grep -v '^\s*\(#\|$\)' sources.list | while read -r entry; do
  for path in $entry; do
    find "$path" -type f \( -name '*.kt' -o -name '*.java' \) | while read -r f; do
      rel=${f#src/main/java/}; rel=${rel#stubs/java/}
      mkdir -p "$T/sources/$(dirname "$rel")"
      ln -sf "$PWD/$f" "$T/sources/$rel"
    done
  done
done

# 2. AARs
mkdir -p "$T/aar-unpacked" "$T/classes"
stamp="$T/aar-unpacked/.done"
aars=$(find "$T/aars" -name '*.aar' | sort)
if [ ! -f "$stamp" ] || [ "$(cat "$stamp")" != "$(echo "$aars" | md5sum)" ]; then
  rm -rf "$T/aar-unpacked"; mkdir -p "$T/aar-unpacked"
  for aar in $aars; do
    d="$T/aar-unpacked/$(basename "$aar" .aar)"
    mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
    done
    if [ -d "$d/res" ]; then
      # aapt 1 does not read some aapt2-only syntax.
      find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\).*' -exec rm -rf {} +
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    fi
  done
  # card.io's jar holds Java 7 class files without stack map frames, which Java 17 refuses;
  # marked as Java 6 class files, they are verified the older way.
  [ -d "$T/classes/io/card" ] && find "$T/classes/io/card" -name '*.class' -exec sh -c \
    'for f; do printf "\062" | dd of="$f" bs=1 seek=7 conv=notrunc status=none; done' _ {} +
  echo "$aars" | md5sum > "$stamp"
fi

# 3. Resources
mkdir -p "$T/generated-sources/r" "$T/android/assets"
rm -rf "$T/android/assets"/*
res_args=(); packages=ro.engie.evhub
[ -d src/main/res ] && res_args+=(-S src/main/res)
for d in "$T"/aar-unpacked/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
  fi
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$T/android/assets/"
done
[ -d src/main/assets ] && cp -r src/main/assets/. "$T/android/assets/"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${res_args[@]}" \
  -A "$T/android/assets" --extra-packages "$packages" \
  -J "$T/generated-sources/r" -F "$T/android/resources.ap_"

# R classes are compiled here, once per change of the resources: they are large.
rstamp="$T/generated-sources/r.md5"
rsum=$(find "$T/generated-sources/r" -name R.java | sort | xargs cat | md5sum)
if [ ! -f "$rstamp" ] || [ "$(cat "$rstamp")" != "$rsum" ] || [ ! -f "$T/classes/com/nordanex/thor/R.class" ]; then
  javac -nowarn -d "$T/classes" $(find "$T/generated-sources/r" -name R.java)
  echo "$rsum" > "$rstamp"
fi

# 4. Robolectric
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/android/resources.ap_
android_custom_package=com.nordanex.thor
PROPS
