#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml):
#  1. copies src/main/java into target/app-src, leaving out what build-tools/excluded.txt names;
#  2. copies each unpacked AAR's resources into target/aar-res with aapt v1's four mechanical fixes;
#  3. runs Debian's aapt: R classes for the app and every library package, and the resource package;
#  4. writes the test configuration that points Robolectric at the manifest and resource package.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$PWD
target=$root/target

# 1. Sources in the build.
rm -rf "$target/app-src"
cp -r src/main/java "$target/app-src"
(
  cd "$target/app-src"
  shopt -s globstar nullglob
  sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$root/build-tools/excluded.txt" | while read -r pattern; do
    [[ -n $pattern ]] || continue
    for f in $pattern; do rm -rf "$f"; done
  done
)

# 2. Library resources, fixed for aapt v1 (GUIDE.md's four fixes, and no folders above API 29).
rm -rf "$target/aar-res"
mkdir -p "$target/aar-res"
res_args=(-S "$root/src/main/res")
packages=()
for dir in "$target"/aars/*/; do
  name=$(basename "$dir")
  [[ -f $dir/AndroidManifest.xml ]] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  [[ -d $dir/res ]] || continue
  out=$target/aar-res/$name
  cp -r "$dir/res" "$out"
  # android:lStar (API 31) and qualifiers above the framework's API level (29) name attributes
  # that aapt can't resolve; the styleable index of android:lStar is given back after aapt runs.
  rm -rf "$out"/*-v3[0-9]*
  find "$out" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr (name="android:[^"]*") format="[^"]*"#<attr \1#g' \
    -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
    -e 's#<attr name="android:lStar"/>##g' {} +
  find "$out" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  res_args+=(-S "$out")
done

# Packages whose code reads an R class of its own, beside the libraries'.
mapfile -t own < <(sed -e 's/#.*//' -e '/^[[:space:]]*$/d' "$root/build-tools/r-packages.txt")
extra=$(printf '%s\n' "${packages[@]}" "${own[@]}" | grep -v '^com\.zensavel\.app$' | sort -u | paste -sd:)

# 3. aapt: R.java files and the resource package.
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/app.ap_"
find "$target/generated-sources/r" -name R.java -exec sed -i -E \
  's#^(\s*public static (final )?int ColorStateListItem)_lStar(\s*=\s*[0-9]+;)#&\n\1_android_lStar\3#' {} +

# 4. Robolectric's configuration (the keys the Android Gradle plugin writes).
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_custom_package=com.zensavel.app
PROPS
