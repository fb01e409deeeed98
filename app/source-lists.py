"""Writes target/kotlin-sources.txt and target/java-sources.txt: the sources of src/main/java that
../leftout.txt does not name. Each line of leftout.txt is a path under src/main/java (a file, or a
folder ending in /), then its reason after '#'; blank lines and lines starting with '#' are skipped."""
import os, sys

root, target = sys.argv[1], sys.argv[2]
src = os.path.join(root, "src", "main", "java")
left = []
for line in open(os.path.join(root, "leftout.txt"), encoding="utf-8"):
    path = line.split("#", 1)[0].strip()
    if path:
        left.append(path)
files, folders = set(p for p in left if not p.endswith("/")), tuple(p for p in left if p.endswith("/"))
kotlin, java = [], []
for dirpath, _, names in os.walk(src):
    for name in names:
        rel = os.path.relpath(os.path.join(dirpath, name), src)
        if rel in files or rel.startswith(folders):
            continue
        full = os.path.join(dirpath, name)
        if name.endswith(".kt"):
            kotlin.append(full)
        elif name.endswith(".java"):
            kotlin.append(full)
            java.append(full)
for dirpath, _, names in os.walk(os.path.join(target, "generated-sources", "r")):
    java += [os.path.join(dirpath, name) for name in names if name.endswith(".java")]
os.makedirs(target, exist_ok=True)
with open(os.path.join(target, "kotlin-sources.txt"), "w") as f:
    f.write("\n".join(sorted(kotlin)) + "\n")
with open(os.path.join(target, "java-sources.txt"), "w") as f:
    f.write("\n".join(sorted(java)) + "\n")
