#!/bin/bash
# Compile Android resources with Debian's aapt (v1) and lay out AAR classes for javac/surefire.
# Usage: aapt.sh <basedir> <targetdir>   (exec-maven-plugin, after maven-dependency-plugin copied the AARs)
set -euo pipefail; shopt -s nullglob
base=$1; out=$2; aar=$out/aar
main=$base/src/main
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$fw" ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }

# 1. unzip each AAR (copied by maven-dependency-plugin); classes.jar + libs/*.jar -> one class folder per scope
for scope in main test; do
  rm -rf "$aar/$scope"/*/ "$aar/$scope-classes"; mkdir -p "$aar/$scope-classes"
  for f in "$aar/$scope"/*.aar; do mkdir "${f%.aar}" && (cd "${f%.aar}" && jar xf "$f") && rm "$f"; done
  for j in "$aar/$scope"/*/classes.jar "$aar/$scope"/*/libs/*.jar; do (cd "$aar/$scope-classes" && jar xf "$j"); done
  rm -rf "$aar/$scope-classes/META-INF"
done

# 2. aapt v1 does not know aapt2's <id name="x"/> shorthand
grep -rlZ '<id ' "$aar"/main/*/res/values* | xargs -0r sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' || true

# 3. resources: app res first (wins), then each AAR's res as overlay; R for app + each AAR package with resources
res=(-S "$main/res"); pkgs=()
for d in "$aar/main"/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf "$out/generated-sources/r"; mkdir -p "$out/generated-sources/r"
assets=(); [ -d "$main/assets" ] && assets=(-A "$main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" -I "$fw" \
  -J "$out/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$out/app-res.apk"

# 4. tell Robolectric where the compiled resources are (binary resources mode)
pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$main/AndroidManifest.xml" | head -1)
mkdir -p "$aar/robolectric/com/android/tools"
cat > "$aar/robolectric/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$main/AndroidManifest.xml
android_resource_apk=$out/app-res.apk
android_custom_package=$pkg
EOF
