#!/usr/bin/env bash
# Unpacks the AAR libraries that Maven copied to target/aars, puts their classes on the class
# paths, compiles the app's resources with theirs through aapt (R classes for the app, the common
# module and every library package) and tells Robolectric where the manifest and resources are.
# Usage: android-resources.sh <project dir> <framework-res.apk>
set -euo pipefail
base=$1
framework=$2
target=$base/target
unpacked=$target/aars/unpacked
mkdir -p "$unpacked" "$target/classes" "$target/test-classes" "$target/generated-sources/aapt"

# 1. each AAR into its own folder; its jars into the class folder of its scope
for scope in main test; do
  classes=$target/classes
  [ "$scope" = test ] && classes=$target/test-classes
  for aar in "$target/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    # the test scope holds the runtime AARs too: only the test-only ones go to test-classes
    [ "$scope" = test ] && [ -e "$target/aars/main/$(basename "$aar")" ] && continue
    dir=$unpacked/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
      unzip -q -o "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
      done
      # aapt v1 does not read two aapt2 forms: <id name=".."/> and format= on android: attributes
      if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
          -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
      fi
    fi
  done
done

# 2. android:lStar (API 31) is unknown to the API 29 framework resources: declare it with its id
compat=$target/aapt-compat
if [ ! -f "$compat/compat.apk" ]; then
  mkdir -p "$compat/res/values"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$compat/AndroidManifest.xml"
  cat > "$compat/res/values/attrs.xml" <<'XML'
<resources>
    <attr name="lStar" format="float"/>
    <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
  aapt package -f -x -M "$compat/AndroidManifest.xml" -S "$compat/res" -I "$framework" -F "$compat/compat.apk"
fi

# 3. app resources first (highest precedence), then each library's
res_args=(-S "$base/src/main/res")
packages=com.module
for dir in "$unpacked"/*/; do
  [ -f "$target/aars/main/$(basename "$dir").aar" ] || continue
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  fi
done
status=0
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I "$framework" -I "$compat/compat.apk" --extra-packages "$packages" \
  -J "$target/generated-sources/aapt" -F "$target/resources.ap_" > "$target/aapt.log" 2>&1 || status=$?
grep -v -e 'entry count inconsistent' -e 'is beyond type entryCount' "$target/aapt.log" || true
[ "$status" -eq 0 ] || exit "$status"

# 4. Robolectric reads the app from this file on the test class path
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.sg.zenbeno
EOF
