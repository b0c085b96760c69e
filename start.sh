#!/usr/bin/env bash
# Starts the app on Robolectric from its launcher and prints its list screen. While it runs, the
# content server stand-in serves FOLDER (default: the bundled assets) at hosturl's port; with
# FOLDER "none" no server runs, and the app shows its bundled list.
set -e
cd "$(dirname "$0")"
folder=${1:-src/main/assets}
port=$(sed -n 's|.*name="hosturl">http://localhost:\([0-9]*\)/.*|\1|p' src/main/res/values/strings.xml)
if [ "$folder" != none ]; then
    java stubs/server/contentserver/ContentServer.java "$port" "$folder" &
    trap "kill $!" EXIT
    for i in $(seq 100); do (exec 3<>"/dev/tcp/localhost/$port") 2>/dev/null && break; sleep 0.2; done
fi
mvn -q -B test -Dtest=ListScreenExample -Dsurefire.failIfNoSpecifiedTests=false
