#!/usr/bin/env bash
# Resource step of the build (run by Maven in generate-sources): unpacks the AARs, then
# links src/main/res with every AAR's res/ through Debian's aapt, writes R for the app, for
# com.elnorix.framework, com.hb.dialog and each AAR package, and the resource APK Robolectric reads;
# compiles R and puts each AAR's classes.jar (and libs/*.jar) into target/classes.
set -euo pipefail
cd "$(dirname "$0")"
t=${1:-target}
# unpack each AAR that Maven listed (plexus has no AAR unarchiver); drop those it no longer lists
for d in "$t"/aar/*/; do [ -d "$d" ] && ! grep -q "/$(basename "$d").aar" "$t/aars.txt" && rm -rf "$d"; done
tr ':' '\n' < "$t/aars.txt" | while read -r a; do
  [ -n "$a" ] || continue
  d="$t/aar/$(basename "$a" .aar)"
  # this aapt takes an id only as <item type="id"> (lifecycle 2.3 and savedstate 1.1 write <id>)
  [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$a" -d "$d" && { [ ! -f "$d/res/values/values.xml" ] ||
    sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' "$d/res/values/values.xml"; }; }
done
res=(-S src/main/res)
pkgs=(com.elnorix.framework com.hb.dialog)
for d in "$t"/aar/*/; do
  # the support library (which swipelayout is built on) repeats androidx.core's resources: its R is
  # made from those, under its own package
  if [[ $d != */aar/support-compat-* ]] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
rm -rf "$t/generated-sources/r" && mkdir -p "$t/generated-sources/r" "$t/classes"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# R is compiled here, apart from the sources: the compiler's exclude of the hand-kept
# com/elnorix/framework/R.java would also drop the generated one
find "$t/generated-sources/r" -name R.java > "$t/r-sources.txt"
javac -nowarn -encoding UTF-8 -d "$t/classes" @"$t/r-sources.txt"
for j in "$t"/aar/*/classes.jar "$t"/aar/*/libs/*.jar; do
  [ -f "$j" ] && unzip -qqo "$j" -d "$t/classes" -x 'META-INF/*' 2>/dev/null || true
done
exit 0
