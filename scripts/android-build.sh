#!/usr/bin/env bash
# Android part of the Maven build (generate-sources): unpacks the AARs that Maven copied into
# target/aar, links the resources with aapt (R classes of the app and of every library) and tells
# Robolectric where the manifest and the resource apk are.
set -euo pipefail
target=$1
root=$(cd "$target/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # folder of AARs -> classes folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    work="$target/aar/unpacked/$name"
    rm -rf "$work" && mkdir -p "$work" && unzip -qo "$aar" -d "$work"
    for jar in "$work/classes.jar" "$work"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
}

mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
unpack "$target/aar/main" "$target/classes"
unpack "$target/aar/test" "$target/test-classes"

# Library resources: a library before those it depends on (more R.txt lines first).
res_args=() packages=()
for work in $(for d in "$target"/aar/unpacked/*/; do
      [ -s "$d/R.txt" ] && echo "$(wc -l < "$d/R.txt") $d"; done | sort -rn | cut -d' ' -f2); do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$work/AndroidManifest.xml" | head -1)
  if [ -d "$work/res" ]; then res_args+=(-S "$work/res"); fi
  # androidx.cardview's R is part of the sources.
  if [ "$pkg" != androidx.cardview ]; then packages+=("$pkg"); fi
done

aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
  -A "$root/src/main/assets" -I "$framework" -J "$target/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.sollelio.freemovieero
EOF
