-- The push server for runs and tests: Debian's prosody on loopback, plain logins, data under /tmp.
admins = { }
modules_enabled = { "roster"; "saslauth"; "disco"; "ping" }
modules_disabled = { "s2s"; "tls" }
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
data_path = "/tmp/weishang-prosody/data"
daemonize = false
run_as_root = true
log = { info = "/tmp/weishang-prosody/prosody.log" }
certificates = "/etc/prosody/certs"
VirtualHost "localhost"
