#!/usr/bin/env python3
"""Takes files off tools/out-of-build.txt once they compile: python3 tools/join.py PATH...
(repo-relative paths). The list is locked while it is rewritten, so parts may join at once."""
import fcntl, os, sys

LIST = os.path.join(os.path.dirname(os.path.abspath(__file__)), "out-of-build.txt")
with open(LIST, "r+", encoding="utf-8") as f:
    fcntl.flock(f, fcntl.LOCK_EX)
    lines = f.read().splitlines()
    gone = {p.strip() for p in sys.argv[1:]}
    kept = [l for l in lines if l.split("#")[0].strip() not in gone or l.startswith("#")]
    f.seek(0)
    f.truncate()
    f.write("\n".join(kept) + "\n")
print(f"joined {len(lines) - len(kept)} file(s); {len(kept)} lines left on the list")
