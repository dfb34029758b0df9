#!/usr/bin/env bash
# Starts the push server (Debian's prosody on 127.0.0.1:5222) with the app's account from the
# settings and a "sender" account that tests and people use to push messages.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v prosody >/dev/null; then
	apt-get install -y prosody || { apt-get update && apt-get install -y prosody; }
fi
mkdir -p /tmp/weishang-prosody/data
chmod -R a+rwX /tmp/weishang-prosody
config="$PWD/prosody.cfg.lua"
settings=../../src/main/assets/settings.properties
account=$(sed -n 's/^push.account=//p' "$settings")
password=$(sed -n 's/^push.password=//p' "$settings")
if [ -f /tmp/weishang-prosody/prosody.pid ] && kill -0 "$(cat /tmp/weishang-prosody/prosody.pid)" 2>/dev/null; then
	exit 0
fi
prosodyctl --config "$config" register "$account" localhost "$password" >/dev/null 2>&1
prosodyctl --config "$config" register sender localhost sender >/dev/null 2>&1
nohup prosody --config "$config" >/dev/null 2>&1 </dev/null &
echo $! > /tmp/weishang-prosody/prosody.pid
for i in $(seq 1 50); do
	(exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null && exit 0
	sleep 0.2
done
echo "prosody did not start" >&2
exit 1
