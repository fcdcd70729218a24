#!/usr/bin/env bash
# The Android part of the build that Maven has no plugin for, run by pom.xml in generate-sources:
# unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes on the class
# path (target/classes for the app's, target/test-classes for the tests' own), and runs Debian's aapt
# on the manifest, src/main/res and the AARs' res to make R.java for the app and each AAR package,
# plus target/resources.ap_, the resource APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
framework=/usr/share/android-framework-res/framework-res.apk
res=(-S src/main/res)
packages=()

unpack() { # $1: main or test, $2: where the classes go
    mkdir -p "$2"
    for aar in target/aar/"$1"/*.aar; do
        name=$(basename "$aar")
        [ "$1" = test ] && [ -f target/aar/main/"$name" ] && continue
        dir=${aar%.aar}
        rm -rf "$dir"
        unzip -q "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
        done
        if [ "$1" = main ]; then
            [ -d "$dir"/res ] && res+=(-S "$dir"/res)
            packages+=("$(grep -o 'package="[^"]*"' "$dir"/AndroidManifest.xml | cut -d'"' -f2)")
        fi
    done
}

unpack main target/classes
unpack test target/test-classes
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$framework" \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
    -J target/generated-sources/r -F target/resources.ap_
