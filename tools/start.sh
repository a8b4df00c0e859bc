#!/usr/bin/env bash
# The start command: builds what it needs, starts the CP API stand-in on localhost and the app's
# MainActivity under Robolectric, then reads steps from the file given, or from standard input.
set -euo pipefail
cd "$(dirname "$0")/.."
steps=()
[ $# -gt 0 ] && steps=(-Dsteps="$(realpath "$1")")
exec mvn -q -B test-compile exec:java -Dexec.mainClass=com.solsator.aion.console.AppConsole \
  -Dexec.classpathScope=test -Drobolectric.usePreinstrumentedJars=false "${steps[@]}"
