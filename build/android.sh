#!/bin/bash
# Build step run by Maven in generate-sources (see pom.xml):
#  1. copies src/main/java, less the files listed in sources-left-out.txt, to target/app-sources;
#  2. unpacks the aars that Maven copied to target/aar-files and puts their classes on the class path (target/classes);
#  3. runs Debian's aapt over src/main/res and the aars' res/: R for the app's packages and for
#     each library package with resources, and the resource apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar $T/app-sources $T/classes $T/generated-sources/r $T/robolectric/com/android/tools

# 1. the sources that are built
grep -v '^#' sources-left-out.txt | sed -e 's/[[:space:]]*$//' -e '/^$/d' -e 's|^src/main/java/||' | sort -u > $T/left-out.list
(cd src/main/java && find . -type f | sed 's|^\./||' | sort) | comm -23 - $T/left-out.list > $T/built.list
(cd $T/app-sources && find . -type f | sed 's|^\./||' | sort) | comm -23 - $T/built.list \
    | (cd $T/app-sources && xargs -r rm -f)
(cd src/main/java && xargs -r -a ../../../$T/built.list cp -u -p --parents -t ../../../$T/app-sources)

# 2. aar classes
for aar in $T/aar-files/*.aar; do
    dir=$T/aar/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        unzip -qo "$aar" -d "$dir"
        rm -f $T/aar/.classes-unpacked
        # Debian's aapt (aapt 1) reads neither <id name=".."/> nor a format given again for a framework attribute
        [ -d "$dir/res" ] && find "$dir/res" -path '*/values*/*.xml' -exec sed -i \
            -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
            -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} +
        # nor an id that a layout names before it is declared
        [ -d "$dir/res" ] && find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
    fi
done
if [ ! -f $T/aar/.classes-unpacked ]; then
    for jar in $T/aar/*/classes.jar $T/aar/*/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes
    done
    touch $T/aar/.classes-unpacked
fi

# Classes compiled from kapt's last output go: Dagger takes a members injector that it finds on the
# class path for written and does not write it again, and javac deletes its old classes on a rebuild.
if [ -d $T/generated-sources/kapt/compile ]; then
    (cd $T/generated-sources/kapt/compile && find . -name '*.java' | sed 's|^\./||; s|\.java$||') \
        | while read -r c; do rm -f "$T/classes/$c.class" "$T/classes/$c"\$*.class; done
fi

# 3. resources
res=(-S src/main/res)
packages=ru.fenroria.news.lib.core:ru.fenroria.news.lib.news:ru.fenroria.news.lib.weather:ru.fenroria.news.lib.profile:ru.fenroria.news.lib.comments:ru.fenroria.news.lib.exchange:ru.fenroria.news.lib.support:ru.fenroria.news.lib.authorization
for dir in $T/aar/*/; do
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r --extra-packages "$packages" \
    -F $T/robolectric/resources.ap_
cat > $T/robolectric/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/robolectric/resources.ap_
android_custom_package=ru.fenroria.news
PROPS
