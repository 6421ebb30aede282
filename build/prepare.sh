#!/usr/bin/env bash
# Unpacks the resolved AARs onto the class paths and runs Debian's aapt to make R and the resource apk
# that Robolectric reads. Called by Maven at generate-sources with the build directory.
set -euo pipefail
target="$1"; base="$(cd "$(dirname "$0")/.." && pwd)"
aars="$target/aars"; rm -rf "$aars"; mkdir -p "$aars" "$target/classes" "$target/test-classes" "$target/android"
tr ':' '\n' < "$target/aar-main.txt" | grep . > "$aars/main.list" || true
tr ':' '\n' < "$target/aar-test.txt" | grep . > "$aars/test.list" || true
res_args=(); pkgs=(); n=0
while read -r aar; do
  n=$((n+1)); dir="$aars/$n"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  if grep -qxF "$aar" "$aars/main.list"; then out="$target/classes"; else out="$target/test-classes"; fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -qo "$jar" -d "$out" -x "META-INF/*" 2>/dev/null || [ $? -eq 11 ]; }
  done
  if grep -qxF "$aar" "$aars/main.list"; then
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  fi
done < "$aars/test.list"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
mkdir -p "$target/generated-sources/aapt"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$target/generated-sources/aapt" -F "$target/android/resources.ap_"
cp "$base/src/main/AndroidManifest.xml" "$target/android/AndroidManifest.xml"
