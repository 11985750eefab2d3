#!/usr/bin/env bash
# Run by the build in target/: unzips the AARs that the dependency plugin copied, puts their classes
# beside the app's (monitor's on the test class path alone), and links all resources with Debian's
# aapt into R sources and the resources apk that Robolectric reads.
set -e
res=() packages=()
for aar in aar/*.aar; do
    dir=${aar%.aar}
    mkdir -p "$dir" classes
    unzip -qo "$aar" -d "$dir"
    unzip -qo "$dir/classes.jar" -d classes -x 'META-INF/*'
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
for aar in test-aar/*.aar; do
    unzip -qo "$aar" classes.jar -d test-aar
    unzip -qo test-aar/classes.jar -d test-aar/classes
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.apk
