#!/usr/bin/env bash
# Called by Maven (maven-antrun-plugin, generate-sources) after maven-dependency-plugin
# has copied every AAR of the resolved tree to target/aars/.
#  1. unzips each AAR to target/aar/<name>/ and puts its classes.jar (and libs/*.jar) on
#     the class path by extracting them into target/classes (the compile and test class
#     paths both start with it);
#  2. runs aapt (Debian package aapt, API 29 framework-res.apk) over src/main/res plus
#     the AARs' res/ (and src/main/assets) into target/resources.ap_, which Robolectric
#     loads (binary mode), and writes R.java for the manifest package, the extra packages
#     given as $3 (colon-separated) and every AAR's own package (same ids everywhere).
# usage: android-res.sh <basedir> <builddir> <extra:packages>
set -euo pipefail
BASE=$1; OUT=$2; EXTRA=${3:-}
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
if ! command -v "$AAPT" >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "android-res.sh: needs aapt and framework-res.apk: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi
MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
ASSETS=$BASE/src/main/assets
GEN=$OUT/generated-sources/r
CLASSES=$OUT/classes
APK=$OUT/resources.ap_
STAMPS=$CLASSES/META-INF/aar-classes
mkdir -p "$GEN" "$STAMPS"
# unzip if present (fast), else the JDK's jar tool
unz() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }

resdirs=(-S "$RES")
apppkgs=(); declare -A aarpkgs=()
[ -n "$EXTRA" ] && IFS=: read -r -a apppkgs <<< "$EXTRA"
for a in "$OUT"/aars/*.aar; do
  [ -f "$a" ] || continue
  d=$OUT/aar/$(basename "$a" .aar)
  if [ ! -f "$d/AndroidManifest.xml" ] || [ "$a" -nt "$d/AndroidManifest.xml" ]; then
    rm -rf "$d"; mkdir -p "$d"; unz "$a" "$d"
    # aapt2-only syntax that aapt (v1) rejects: <id name=".."/>, and a format on an android: attr
    [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    touch "$d/AndroidManifest.xml"
  fi
  # 1. classes onto the class path (a stamp per AAR in target/classes marks it done)
  s=$STAMPS/$(basename "$d")
  if [ ! -f "$s" ] || [ "$a" -nt "$s" ]; then
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unz "$j" "$CLASSES"
    done
    touch "$s"
  fi
  # 2. AAR resources and package (for its R class)
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && resdirs+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && [ -s "$d/R.txt" ] && aarpkgs[$p]="${aarpkgs[$p]:-} $d/R.txt"
  fi
done

# skip aapt when nothing changed since the last run
inputs=("$RES" "$MANIFEST" "$OUT/aar" "$BASE/pom.xml" "${BASH_SOURCE[0]}"); [ -d "$ASSETS" ] && inputs+=("$ASSETS")
if [ -f "$APK" ] && [ -z "$(find "${inputs[@]}" -newer "$APK" -print -quit)" ]; then
  exit 0
fi

common=(package -f -m --auto-add-overlay --no-version-vectors -M "$MANIFEST" -I "$FRAMEWORK")

# aapt (v1) aborts with "First type is not attr!" unless attr is type 1 or every resource
# type has a public type id. The hand-written ids (public.xml) put attr at 0x7f04, so:
# pass 1 (public.xml ignored) lists the types, then every type public.xml leaves out
# gets a free type id (never 1-3) from a generated values/public.xml.
P1=$OUT/aapt-pass1; PUB=$OUT/aapt-public; pub=()
rm -rf "$P1" "$PUB"
declared=$(for r in "${resdirs[@]}"; do [ "$r" = -S ] || find "$r" -path '*/values*' -name public.xml; done \
  | xargs -r grep -ohE '<public [^>]*>' | sed -nE 's/.*type="([a-z-]+)".*id="0x7f([0-9a-fA-F]{2}).*/\1 \2/p' | sort -u)
if [ -n "$declared" ]; then
  mkdir -p "$P1" "$PUB/values"; pub=(-S "$PUB")
  "$AAPT" "${common[@]}" "${resdirs[@]}" -J "$P1" --output-text-symbols "$P1" \
    --ignore-assets '!.svn:!.git:!.ds_store:!*.scc:.*:<dir>_*:!CVS:!thumbs.db:!picasa.ini:!*~:!public.xml'
  declare -A used=() typ=()
  while read -r t h; do typ[$t]=1; used[$((16#$h))]=1; done <<< "$declared"
  next=1; [ -n "${typ[attr]:-}" ] && next=4   # ids 1-3 stay empty when attr is not first
  {
    echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    [ -z "${typ[attr]:-}" ] && grep -q '^int attr ' "$P1/R.txt" && typ[attr]=1 && used[1]=1 && next=2 &&
      printf '  <public type="attr" name="%s" id="0x7f010000"/>\n' "$(awk '$1=="int" && $2=="attr" {print $3; exit}' "$P1/R.txt")"
    awk '$1 == "int" && $2 != "styleable" && !seen[$2]++ { print $2, $3 }' "$P1/R.txt" | sort |
    while read -r t n; do
      [ -n "${typ[$t]:-}" ] && continue
      while [ -n "${used[$next]:-}" ]; do next=$((next + 1)); done; used[$next]=1
      # ids from layouts and styles (R.txt writes their dots as _) need a stand-in of their own
      if [ "$t" = id ]; then n=aapt_public_type_id; echo "  <item type=\"id\" name=\"$n\"/>"; fi
      if [ "$t" = style ]; then n=aapt_public_type_style; echo "  <style name=\"$n\"/>"; fi
      printf '  <public type="%s" name="%s" id="0x7f%02x0000"/>\n' "$t" "$n" "$next"
    done
    echo '</resources>'
  } > "$PUB/values/public.xml"
fi

# pass 2: the packaged resources and the final R.txt
P2=$OUT/aapt-pass2; rm -rf "$P2"; mkdir -p "$P2"
assets=(); [ -d "$ASSETS" ] && assets=(-A "$ASSETS")
"$AAPT" "${common[@]}" "${resdirs[@]}" "${pub[@]}" "${assets[@]}" -J "$P2" --output-text-symbols "$P2" -F "$APK.tmp"

# R.java from R.txt (compact, no javadoc): every app package gets all symbols, each AAR
# package only the symbols its own R.txt names (as an app build does for its libraries)
rm -rf "$GEN"; mkdir -p "$GEN"
rjava() { # rjava <package> [filter R.txt files...]
  local pkg=$1; shift; local dir=$GEN/${pkg//.//}
  # a hand-written R in the sources (autolayout) is never generated
  [ -e "$BASE/src/main/java/${pkg//.//}/R.java" ] || [ -e "$BASE/src/main/java/${pkg//.//}/R.kt" ] && return 0
  mkdir -p "$dir"
  awk -v pkg="$pkg" -v nf=$# '
    FILENAME != ARGV[ARGC-1] { keep[$2 " " $3] = 1; next }
    nf > 0 && !(($2 " " $3) in keep) { next }
    { t = $2; if (!(t in seen)) { seen[t] = 1; order[++nt] = t }
      if ($1 == "int[]") { v = $0; sub(/^[^{]*/, "", v); body[t] = body[t] "    public static final int[] " $3 " = " v ";\n" }
      else body[t] = body[t] "    public static final int " $3 " = " $4 ";\n" }
    END { printf "package %s;\n\npublic final class R {\n", pkg
          for (i = 1; i <= nt; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
          print "}" }' "$@" "$P2/R.txt" > "$dir/R.java"
}
app_pkg=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
for p in "$app_pkg" "${apppkgs[@]}"; do rjava "$p"; done
for p in $(printf '%s\n' "${!aarpkgs[@]}" | sort); do
  read -r -a files <<< "${aarpkgs[$p]}"; [ ${#files[@]} -gt 0 ] && rjava "$p" "${files[@]}"
done
mv "$APK.tmp" "$APK"
