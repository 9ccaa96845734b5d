#!/usr/bin/env python3
"""Lays out the sources that the build compiles (run by maven-antrun before android-prepare).

Files join the build as they compile: tools/out-of-build.txt names every file of src/main/java
that is not built yet, one repo-relative path a line (a `# why` may follow). This step copies the rest of src/main/java,
and the main stand-ins in stubs/*/main, into <build dir>/staged/main; src/test/java and the
test-side stand-ins in stubs/*/test into <build dir>/staged/test. kotlinc and javac compile
those folders. A developer may try files still on the list: -Dtry.list=FILE names extra paths
(one a line) that are staged all the same.
Arguments: <project dir> <build dir> [try list]
"""
import os, shutil, sys

ROOT, BUILD = os.path.abspath(sys.argv[1]), os.path.abspath(sys.argv[2])
TRY = sys.argv[3] if len(sys.argv) > 3 else ""


def read_list(path):
    if not path or not os.path.isfile(path):
        return set()
    with open(path, encoding="utf-8") as f:
        return {l.split("#")[0].strip() for l in f if l.strip() and not l.startswith("#")}


def sync(pairs, dest):
    """Make dest hold exactly the given (source file, relative path) pairs; unchanged files stay."""
    wanted = {}
    for src, rel in pairs:
        wanted[rel] = src
    for dirpath, _, files in os.walk(dest):
        for name in files:
            rel = os.path.relpath(os.path.join(dirpath, name), dest)
            if rel not in wanted:
                os.remove(os.path.join(dirpath, name))
    for rel, src in wanted.items():
        out = os.path.join(dest, rel)
        if os.path.exists(out) and os.path.getmtime(out) >= os.path.getmtime(src) \
                and os.path.getsize(out) == os.path.getsize(src):
            continue
        os.makedirs(os.path.dirname(out), exist_ok=True)
        shutil.copy2(src, out)


def walk(base):
    for dirpath, _, files in os.walk(base):
        for name in files:
            if name.endswith((".java", ".kt")):
                full = os.path.join(dirpath, name)
                yield full, os.path.relpath(full, base)


def main():
    out = read_list(os.path.join(ROOT, "tools", "out-of-build.txt")) - read_list(TRY)
    main_pairs, test_pairs = [], []
    src_main = os.path.join(ROOT, "src", "main", "java")
    for full, rel in walk(src_main):
        if os.path.relpath(full, ROOT) not in out:
            main_pairs.append((full, rel))
    stubs = os.path.join(ROOT, "stubs")
    for part in sorted(os.listdir(stubs)) if os.path.isdir(stubs) else []:
        main_pairs += walk(os.path.join(stubs, part, "main"))
        test_pairs += walk(os.path.join(stubs, part, "test"))
    test_pairs += walk(os.path.join(ROOT, "src", "test", "java"))
    sync(main_pairs, os.path.join(BUILD, "staged", "main"))
    sync(test_pairs, os.path.join(BUILD, "staged", "test"))
    print(f"stage-sources: {len(main_pairs)} main files built, {len(out)} on the out-of-build list")


if __name__ == "__main__":
    main()
