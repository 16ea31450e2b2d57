#!/usr/bin/env bash
# Android part of the Maven build, run in generate-sources from the project's root:
# unpacks the AARs that maven-dependency-plugin copied to target/aar/{main,test}, puts their
# classes on the class paths (target/classes, target/test-classes: both are made anew from the
# AARs' classes each build, so no class of a file now kept out stays behind), mends their resources for
# aapt v1, and runs aapt over the app's and the libraries' resources. It writes R for the app and
# for each library (target/generated-sources/aapt), the resource package that Robolectric loads
# (target/android/resources.ap_) and Robolectric's test_config.properties.
set -euo pipefail
FW=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW is missing: apt-get install android-framework-res" >&2; exit 1; }

res_dirs=() packages=()
unpack() { # $1: folder of AARs, $2: where their classes go
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -f "$aar" ] || continue
    local name; name=$(basename "$aar" .aar)
    local d=$T/aar-unpacked/$name
    if [ ! -f "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
      if [ -d "$d/res" ]; then mend_res "$d/res"; fi
      touch "$d/.done"
    fi
    if [ ! -f "$2/.aar-$name" ]; then
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi
      done
      rm -f "$2"/META-INF/*.SF "$2"/META-INF/*.RSA "$2"/META-INF/*.DSA "$2"/META-INF/MANIFEST.MF
      touch "$2/.aar-$name"
    fi
    if [ -d "$d/res" ]; then res_dirs+=(-S "$d/res"); fi
    if [ -s "$d/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
}
mend_res() { # what aapt v1 with the API 29 framework can't read in newer AARs
  # resources for API 30 and up name framework resources that API 29 lacks
  find "$1" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[A-Za-z]+")\s+format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" name="(android:[A-Za-z]+)"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
    -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g'
  # aapt2 takes ids that are declared further down a layout
  find "$1" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i 's#="@id/#="@+id/#g'
  # aapt2's <macro> is spelled out where it is used
  find "$1" -name '*.xml' -print0 | xargs -0 -r perl -0 -i -e '
    my @t = map { local $/; open my $f, "<", $_ or die; [$_, scalar <$f>] } @ARGV; my %m;
    for (@t) { $m{$1} = $2 while $_->[1] =~ m#<macro name="([^"]+)">([^<]*)</macro>#g }
    for (@t) { my ($n, $s) = @$_; my $o = $s;
      $s =~ s#\s*<macro name="[^"]+">[^<]*</macro>##g; 1 while $s =~ s#\@macro/(\w+)#$m{$1}#g;
      if ($s ne $o) { open my $f, ">", $n or die; print $f $s } }'
  { grep -rl 'android:lStar' "$1" || true; } | xargs -r sed -i -E 's#android:lStar="[^"]*"##g'
}

unpack $T/aar/main $T/aar-classes/main
test_res=("${res_dirs[@]}") ; res_dirs=()
unpack $T/aar/test $T/aar-classes/test
res_dirs=("${test_res[@]}")
rm -rf $T/classes $T/test-classes
cp -a $T/aar-classes/main $T/classes
cp -a $T/aar-classes/test $T/test-classes

gen=$T/generated-sources/aapt
rm -rf "$gen"; mkdir -p "$gen" $T/android
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(printf '%s\n' "${packages[@]}" | grep -v '^com.sysatix.dlapp$' | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" "${assets[@]}" \
  -I "$FW" --extra-packages "$extra" -J "$gen" -F $T/android/resources.ap_

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<CONF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/android/resources.ap_
android_custom_package=com.sysatix.dlapp
CONF
