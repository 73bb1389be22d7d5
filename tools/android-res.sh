#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved, puts their classes.jar (and libs/*.jar) into
# target/classes (main) or target/test-classes (test-only AARs), and runs aapt v1 over
# src/main/res + stubs/res + every AAR's res/, producing R.java for the app package and for every
# AAR package plus $EXTRA_R_PACKAGES, R2.java (a copy of R) for $R2_PACKAGES, and
# target/resources.ap_ (binary manifest, resources.arsc, res/, assets/).
set -euo pipefail
T="$1"                  # ${project.build.directory}
B="$2"                  # ${project.basedir}
EXTRA_R_PACKAGES="${3:-}"
R2_PACKAGES="${4:-}"    # packages that also get R2, ButterKnife's constant copy of R
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

main_aars=$(tr ':' '\n' < "$T/aar-main.txt" | sed '/^$/d')
all_aars=$(tr ':' '\n' < "$T/aar-test.txt" | sed '/^$/d')
test_aars=$(comm -13 <(echo "$main_aars" | sort) <(echo "$all_aars" | sort))

mkdir -p "$T/aars" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res_args=(); pkgs=()
unpack() {   # $1 aar, $2 classes dir
  local aar="$1" dest="$2" d
  # named with the group's last part too: android.arch.core and android.arch.lifecycle both have runtime-1.1.1
  d="$T/aars/$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")-$(basename "$aar" .aar)"
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then rm -rf "$d"; unzip -q -o "$aar" -d "$d"; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    if unzip -Z1 "$j" | grep '^META-INF/' >/dev/null; then unzip -q -o "$j" -d "$dest" -x 'META-INF/*' || [ $? -eq 11 ]  # 11: only META-INF (support-v4)
    else unzip -q -o "$j" -d "$dest"; fi
  done
  [ "$dest" = "$T/classes" ] || return 0      # test-only AARs: classes only
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  local p; p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
  return 0
}
for a in $main_aars; do unpack "$a" "$T/classes"; done
for a in $test_aars; do unpack "$a" "$T/test-classes"; done

for p in $EXTRA_R_PACKAGES; do pkgs+=("$p"); done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=(); [ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
[ -d "$B/stubs/res" ] && res_args=(-S "$B/stubs/res" "${res_args[@]}")

rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" \
  -S "$B/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" \
  --extra-packages "$extra" \
  -F "$T/resources.ap_"
set +x
for p in $R2_PACKAGES; do
  d="$T/generated-sources/r/${p//.//}"
  sed -e 's/public final class R {/public final class R2 {/' "$d/R.java" > "$d/R2.java"
done
