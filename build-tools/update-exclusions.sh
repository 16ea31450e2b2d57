#!/usr/bin/env bash
# Recomputes excluded-files.txt: starts from every file of src/main/java, compiles, keeps out each
# file that the compiler reports an error in, and repeats until the rest compiles. Run it after a
# change that may let files come into the build; the list only names files that don't compile.
# With --keep it starts from the current list instead (quick: after a merge, it only adds files).
set -uo pipefail
cd "$(dirname "$0")/.."
list=excluded-files.txt
mkdir -p target
if [ "${1:-}" = --keep ]; then cp "$list" "$list.new"; else : > "$list.new"; fi
for round in $(seq 1 40); do
  cp "$list.new" "$list.try"
  mvn -B -q compile -Dexcluded.list="$PWD/$list.try" > target/update-exclusions.log 2>&1 && break
  bad=$(grep -oE 'src-main/[^:]+\.(kt|java)' target/update-exclusions.log | sed 's#^src-main/##' | sort -u)
  if [ -z "$bad" ]; then echo "the build fails for another reason: see target/update-exclusions.log" >&2; exit 1; fi
  echo "round $round: $(echo "$bad" | wc -l) more files kept out"
  printf '%s\n' "$bad" | cat - "$list.new" | sort -u > "$list.tmp" && mv "$list.tmp" "$list.new"
done
mv "$list.new" "$list"; rm -f "$list.try"
echo "$(wc -l < "$list") files kept out"
