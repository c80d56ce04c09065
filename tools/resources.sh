#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of the served AARs on the classpath, then runs
# Debian's aapt over the app's res and every AAR's res to make R (app and library packages) and the resource
# apk that Robolectric loads. See README.md.
set -euo pipefail
T=${T:-target}
rm -rf $T/aar $T/generated-sources/r && mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
RES=()
for scope in compile runtime provided test; do
    [ -d $T/aars/$scope ] || continue
    for aar in $T/aars/$scope/*.aar; do
        d=$T/aar/$(basename "$aar" .aar)
        unzip -q -o "$aar" -d "$d"
        out=$T/classes; [ $scope = test ] && out=$T/test-classes
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$jar" ] && { unzip -qq -o "$jar" -d $out -x "META-INF/*" "module-info.class" 2>/dev/null || true; }
        done
        if [ -d "$d/res" ] && [ $scope != test ]; then RES+=(-S "$d/res"); fi
    done
done
# aapt (v1) rejects some values that aapt2-era AARs hold: rewrite them in the unzipped copies.
find $T/aar -path '*/res/values*/*.xml' -print0 | xargs -0 -r perl -0pi -e \
    's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g; s/<id name="([^"]+)"\s*>\s*<\/id>/<item type="id" name="$1"\/>/g;
     s/(<declare-styleable.*?<\/declare-styleable>)/my $x=$1; $x=~s{(<attr name="android:[^"]+")\s+format="[^"]*"}{$1}g; $x=~s{<attr format="[^"]*" name="(android:[^"]+)"}{<attr name="$1"}g; $x/gse'
# every @id/ and @+id/ used anywhere, declared once, so forward references resolve
mkdir -p $T/ids/values
{ echo '<resources>'; grep -rhoE '@\+?id/[A-Za-z0-9_]+' src/main/res $T/aar/*/res 2>/dev/null | sed -E 's/@\+?id\///' | sort -u \
  | sed 's/.*/<item type="id" name="&"\/>/'; echo '</resources>'; } > $T/ids/values/ids.xml
mkdir -p $T/assets; [ -d src/main/assets ] && cp -r src/main/assets/. $T/assets/
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${RES[@]}" -S $T/ids -A $T/assets \
    -J $T/generated-sources/r --output-text-symbols $T -F $T/resources.ap_
# one R class per library package, with the ids of the merged table
python3 - "$T" <<'PY'
import glob, os, re, sys
T = sys.argv[1]
ids = {}
for line in open(os.path.join(T, "R.txt")):
    jt, typ, name, val = line.rstrip("\n").split(" ", 3)
    ids[(typ, name)] = (jt, val)
for d in sorted(glob.glob(os.path.join(T, "aar", "*"))):
    rtxt, man = os.path.join(d, "R.txt"), os.path.join(d, "AndroidManifest.xml")
    if not (os.path.isfile(rtxt) and os.path.isfile(man)) or os.path.getsize(rtxt) == 0:
        continue
    pkg = re.search(r'package="([^"]+)"', open(man).read()).group(1)
    classes = {}
    for line in open(rtxt):
        parts = line.split(" ", 3)
        if len(parts) == 4 and (parts[1], parts[2]) in ids:
            jt, val = ids[(parts[1], parts[2])]
            classes.setdefault(parts[1], []).append("        public static %s %s = %s;" % (jt, parts[2], val))
    out = os.path.join(T, "generated-sources", "r", *pkg.split("."), "R.java")
    if os.path.exists(out):
        continue
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, "w") as f:
        f.write("package %s;\n\npublic final class R {\n" % pkg)
        for typ, lines in classes.items():
            f.write("    public static final class %s {\n%s\n    }\n" % (typ, "\n".join(lines)))
        f.write("}\n")
PY
