#!/bin/bash
# The start command: builds the app (and this launcher, on the test class path), then runs launcher.LauncherKt in
# its own JVM: it starts the stub backend on a free localhost port, launches App and MainActivity under Robolectric
# and reads steps from the file given (or from standard input). Pictures go to target/launcher/.
#   bash launcher/start.sh [steps-file]
set -euo pipefail
cd "$(dirname "$0")/.."
MAVEN_OPTS= mvn -B -q test-compile >&2
# The app module's class path (run from the root, the aggregator would write its own, empty one last).
MAVEN_OPTS= mvn -B -q -o -f app.xml org.apache.maven.plugins:maven-dependency-plugin:3.8.1:build-classpath -Dmdep.includeScope=test \
    -Dmdep.outputFile=target/launcher.classpath >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Xmx4g --add-opens java.base/java.util=ALL-UNNAMED --add-opens java.base/java.lang=ALL-UNNAMED --add-opens java.base/java.io=ALL-UNNAMED \
    -cp "target/test-classes:target/classes:$(cat target/launcher.classpath)" launcher.LauncherKt "$@"
