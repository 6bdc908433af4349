#!/usr/bin/env bash
# Android resource and class-path step of the Maven build (see README.md):
# unpacks each AAR's classes onto the class path (jetified where they still name the Support
# Library), converts its res for Debian's aapt,
# makes the R classes and the resource apk with aapt, hands them to Robolectric, and
# writes the lists of built sources (every NNN_x/src/main/java file not on the left-out list).
set -euo pipefail
target=$1; shift
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/aar-x" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

# 1. AARs: classes.jar and libs/*.jar onto the class path, res converted once.
refs() { unzip -p "$1" '*.class' 2>/dev/null | grep -ca "$2" || true; }   # class files naming $2
packages=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar); x="$target/aar-x/$name"
  if [ ! -f "$x/.done" ]; then
    rm -rf "$x"; mkdir -p "$x"
    unzip -qo "$aar" -d "$x"
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -f "$jar" ] || continue
      # Libraries still built on the Support Library (no AndroidX references) are jetified first.
      if [ "$(refs "$jar" 'android/support/v')" -gt 0 ] && [ "$(refs "$jar" 'androidx/')" -eq 0 ]; then
        java -cp "$target/jetifier/*" "$root/build/Jetify.java" "$jar" "$jar.jetified"
        mv "$jar.jetified" "$jar"
      fi
      unzip -qqo "$jar" -d "$target/classes"
    done
    [ -d "$x/res" ] && python3 "$root/build/aar_res.py" "$framework" "$x/res" "$x/res-aapt"
    touch "$x/.done"
  fi
  pkg=$(python3 "$root/build/aar_res.py" --package "$x/AndroidManifest.xml")
  [ -n "$pkg" ] && packages+=("$pkg")
done

# 2. The built sources: every file under NNN_x/src/main/java but the left-out list, linked into
#    one source root per folder (target/built-src/NNN_x/src/main/java) that the compilers read.
leftout=" $* "
rm -rf "$target/built-src"
( cd "$root" && find [0-9][0-9][0-9]_*/src/main/java -type f \( -name '*.kt' -o -name '*.java' \) | sort ) |
while read -r f; do
  for l in $leftout; do case "$f" in "$l"|"$l"/*) continue 2 ;; esac; done
  mkdir -p "$target/built-src/$(dirname "$f")"
  ln -s "$root/$f" "$target/built-src/$f"
done
for d in "$target"/built-src/*; do
  [ -d "$d" ] && echo "android.sh: built from $(basename "$d"): $(find "$d" -name '*.kt' | wc -l) Kotlin, $(find "$d" -name '*.java' | wc -l) Java"
done

# 3. aapt: the project's res first (it wins), then every AAR's; R for the project's and every AAR's package.
res_args=(); rpkgs=()
for d in "$root"/[0-9][0-9][0-9]_*/src/main/res; do [ -d "$d" ] && res_args+=(-S "$d"); done
for d in "$target"/aar-x/*/res-aapt; do [ -d "$d" ] && res_args+=(-S "$d"); done
rm -rf "$target/assets"; mkdir -p "$target/assets"
for d in "$root"/[0-9][0-9][0-9]_*/src/main/assets; do [ -d "$d" ] && cp -r "$d"/. "$target/assets/"; done
rpkgs=$(printf '%s\n' "${packages[@]}" $(cat "$root/build/r-packages.txt") | sort -u | paste -sd:)
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -I "$framework" "${res_args[@]}" -A "$target/assets" \
  --extra-packages "$rpkgs" -J "$target/generated-sources/r" -F "$target/resources.ap_"

# 4. Robolectric reads the resource apk, manifest and assets from the test class path.
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$target/assets
PROPS
